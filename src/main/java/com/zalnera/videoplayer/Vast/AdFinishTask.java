/*
 * Runnable that ends an ad: it runs a controller step, destroys the ad view, then notifies
 * listeners according to the ad slot.
 */
package com.zalnera.videoplayer.Vast;

final class AdFinishTask implements Runnable
{
    final VastAdController controller;
    final boolean playVideoAfter;
    AdFinishTask(VastAdController adcontroller, boolean flag)
    {
        controller = adcontroller;
        playVideoAfter = flag;
    }
    public final void run()
    {
        VastAdController.access$7300(controller);
        controller.adView.destroyAd();
        // For a preroll, the ad listener hears onAdFinished, and video playback is requested only
        // when playVideoAfter is set. For a pause ad only onPauseAdFinished fires. Any other id
        // gets no callback.
        if(controller.adParam.getAdId().equals(VendorAdUtil.Vast.VAST_PREROLL_AD))
        {
            if(controller.adListener != null)
                controller.adListener.onAdFinished();
            if(controller.playerCallback != null && playVideoAfter)
                controller.playerCallback.pleasePlayVideo();
        } else
        if(controller.adParam.getAdId().equals(VendorAdUtil.Vast.VAST_PAUSE_AD) && controller.adListener != null)
            controller.adListener.onPauseAdFinished();
    }
}
