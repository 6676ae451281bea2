/*
 * Stand-in for the web kernel SDK's web view (vendor code, not served by any registry): an
 * android.webkit.WebView, so a new window made for a page (WebViewTransport) is one too.
 */
package com.baidu.webkit.sdk;

import android.content.Context;

public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }
}
