/*
 * Stand-in for the browser kernel SDK's page-load callbacks (vendor code, not served by any
 * registry); BdSailorWebView calls them from android.webkit's WebViewClient. By default a link
 * loads in the view.
 */
package com.baidu.browser.sailor;

import android.graphics.Bitmap;

import com.baidu.webkit.sdk.WebResourceRequest;
import com.baidu.webkit.sdk.WebResourceResponse;

public class BdSailorWebViewClient {

    public boolean shouldOverrideUrlLoading(BdSailorWebView view, String url) {
        return false;
    }

    public void onPageStarted(BdSailorWebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(BdSailorWebView view, String url) {
    }

    public void onReceivedError(BdSailorWebView view, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedHttpError(BdSailorWebView view, WebResourceRequest request, WebResourceResponse response) {
    }
}
