/*
 * Runnable that passes ad info to the controller for display. A pause ad is passed only while the
 * video view's play state is 8; other ads are always passed.
 */
package com.zalnera.videoplayer.Vast;

final class DisplayAdTask implements Runnable
{
    final VastAdController controller;
    final VastAdInfo info;

    DisplayAdTask(VastAdController adcontroller, VastAdInfo adinfo)
    {
        controller = adcontroller;
        info = adinfo;
    }

    public final void run()
    {
        if(!controller.adParam.getAdId().equals(VendorAdUtil.Vast.VAST_PAUSE_AD) || controller.videoView.getmPlayState() == 8)
            VastAdController.access$6600(controller, info);
    }
}
