/*
 * Stand-in for the browser kernel SDK's download listener (vendor code, not served by any
 * registry). BdSailorWebView reports android.webkit's download starts to onDownloadStart; the
 * video and flash hooks belong to the kernel and are not called.
 */
package com.baidu.browser.sailor;

public interface ISailorDownloadListener {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);

    void onPlayVideo(String url);

    void onDownloadFlash(String url);
}
