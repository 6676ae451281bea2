/*
 * Receives the resolved video ad URL and hands a ShowVideoAdTask for it to a controller step.
 */
package com.zalnera.videoplayer.Vast;

final class VideoAdUrlCallback implements OnGetVideoAdUrlListener
{
    final VastAdController controller;

    VideoAdUrlCallback(VastAdController adcontroller)
    {
        controller = adcontroller;
    }

    public final void onGetVideoAdUrl(String adurl)
    {
        VastAdController.access$6700(controller, new ShowVideoAdTask(this, adurl));
    }
}
