/*
 * Stand-in for the browser kernel SDK's page-UI callbacks (vendor code, not served by any
 * registry); BdSailorWebView calls them from android.webkit's WebChromeClient. By default no new
 * window is opened.
 */
package com.baidu.browser.sailor;

import android.os.Message;

public class BdSailorWebChromeClient {

    public void onProgressChanged(BdSailorWebView view, int newProgress) {
    }

    public void onReceivedTitle(BdSailorWebView view, String title) {
    }

    public boolean onCreateWindow(BdSailorWebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return false;
    }
}
