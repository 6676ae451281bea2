/*
 * Stand-in for the browser network library's listener (vendor code, not served by any registry):
 * the events a BdNet reports for each of its tasks, called on the task's thread.
 */
package com.baidu.browser.net;

public interface INetListener {
    void onNetTaskStart(BdNet net, BdNetTask task);

    void onNetResponseCode(BdNet net, BdNetTask task, int responseCode);

    void onNetUploadData(BdNet net, BdNetTask task, int bytesUploaded, int bytesTotal);

    void onNetUploadComplete(BdNet net, BdNetTask task);

    /** Whether to follow the redirect. */
    boolean onNetRedirect(BdNet net, BdNetTask task, int responseCode);

    void onNetReceiveHeaders(BdNet net, BdNetTask task);

    void onNetReceiveData(BdNet net, BdNetTask task, byte[] data, int length);

    void onNetDownloadComplete(BdNet net);

    void onNetTaskComplete(BdNet net, BdNetTask task);

    void onNetDownloadError(BdNet net, BdNetTask task, BdNet.NetError error, int httpStatusCode);

    void onNetStateChanged(BdNet net, BdNetTask task, BdNet.NetState state, int httpStatusCode);
}
