/*
 * Runnable that asks the player callback, when one is set, to prepare the ad URL, then shows the
 * video ad view even without a callback.
 */
package com.zalnera.videoplayer.Vast;

final class ShowVideoAdTask implements Runnable
{
    final VideoAdUrlCallback outer;
    final String url;
    ShowVideoAdTask(VideoAdUrlCallback videoaduricallback, String s)
    {
        outer = videoaduricallback;
        url = s;
    }
    public final void run()
    {
        if(outer.controller.playerCallback != null)
            outer.controller.playerCallback.prepareToPlayVideoAd(url);
        outer.controller.videoView.showVideoAdView();
    }
}
