/*
 * Runnable that reports the current media file's URL to a listener, rewriting it first when
 * AdUtils matches it to a local file.
 */
package com.zalnera.videoplayer.Vast;

final class ResolveAdUrlTask implements Runnable
{
    final VastAdController controller;
    final VastAdInfo info;
    final OnGetVideoAdUrlListener listener;
    ResolveAdUrlTask(VastAdController adcontroller, VastAdInfo adinfo, OnGetVideoAdUrlListener ongetvideoaduricallback)
    {
        controller = adcontroller;
        info = adinfo;
        listener = ongetvideoaduricallback;
    }
    public final void run()
    {
        String s = info.currentMediaFile.getUrl();
        if(AdUtils.compareLocalFileToRemote(s))
        {
            int i = s.lastIndexOf("/");
            s = AdUtils.getAdUriStr(s.substring(i + 1));
        }
        listener.onGetVideoAdUrl(s);
    }
}
