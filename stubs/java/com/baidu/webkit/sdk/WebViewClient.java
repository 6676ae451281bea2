/*
 * Stand-in for the web kernel SDK's page-load callbacks (vendor code, not served by any
 * registry): android.webkit's WebViewClient, whose link callback reaches the kernel's form (with
 * the kernel's WebView) when the view is one.
 */
package com.baidu.webkit.sdk;

public class WebViewClient extends android.webkit.WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        return view instanceof WebView && shouldOverrideUrlLoading((WebView) view, url);
    }
}
