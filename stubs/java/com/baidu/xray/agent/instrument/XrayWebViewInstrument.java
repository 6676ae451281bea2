/*
 * Stand-in for the APM agent's WebView hook (vendor SDK, not served by any registry): the client
 * is set on the web view as it is.
 */
package com.baidu.xray.agent.instrument;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class XrayWebViewInstrument {

    private XrayWebViewInstrument() {
    }

    public static void setWebViewClient(Object webView, WebViewClient client) {
        ((WebView) webView).setWebViewClient(client);
    }
}
