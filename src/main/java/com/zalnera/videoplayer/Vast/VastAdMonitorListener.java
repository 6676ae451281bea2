/*
 * Monitor callbacks that time ad stages for a VastAdController. Displaying and material download
 * each get a fresh DACWatch on begin, which is stopped on end. Ad-info requests stamp start and
 * end times on the play-cost helper when it exists, and report completion to the player callback.
 */
package com.zalnera.videoplayer.Vast;

import com.zalnera.videoplayer.statistics.DACWatch;
import com.zalnera.videoplayer.utils.LogUtils;

final class VastAdMonitorListener implements IAdMonitorListener
{
    final VastAdController controller;

    VastAdMonitorListener(VastAdController adcontroller)
    {
        controller = adcontroller;
    }

    public final void onDisplayAdBegin()
    {
        // A new watch on every begin replaces any earlier one, so the matching end stops only the
        // latest watch.
        controller.displayWatch = new DACWatch();
        controller.displayWatch.start();
    }

    public final void onDisplayAdEnd()
    {
        // The null check covers an end that arrives without a matching begin.
        if(controller.displayWatch != null)
            controller.displayWatch.stop(true);
    }

    public final void onDownloadAdMaterialBegin()
    {
        LogUtils.debug("WHAT_DOWNLOAD_AD_MATERIAL_BEGIN");
        controller.downloadWatch = new DACWatch();
        controller.downloadWatch.start();
    }

    public final void onDownloadAdMaterialEnd()
    {
        LogUtils.debug("WHAT_DOWNLOAD_AD_MATERIAL_END");
        if(controller.downloadWatch != null)
            controller.downloadWatch.stop(true);
    }

    public final void onReqeustAdInfoBegin()
    {
        LogUtils.error("WHAT_REQUEST_ADINFO_BEGIN");
        if(controller.videoView.getmVideoViewManager().playCostHelper != null)
            controller.videoView.getmVideoViewManager().playCostHelper.requestAdStartTime = System.currentTimeMillis();
    }

    public final void onRequestAdInfoEnd()
    {
        LogUtils.error("WHAT_REQUEST_ADINFO_END");
        if(controller.videoView.getmVideoViewManager().playCostHelper != null)
            controller.videoView.getmVideoViewManager().playCostHelper.requestAdEndTime = System.currentTimeMillis();
        // The player callback hears that the request finished whether or not a time was recorded.
        if(controller.playerCallback != null)
            controller.playerCallback.onAdRequestFinish();
    }
}
