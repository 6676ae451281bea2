/*
 * Stand-in for the web kernel SDK's resource request (vendor code, not served by any registry):
 * the android.webkit request it stands for.
 */
package com.baidu.webkit.sdk;

import android.net.Uri;

public class WebResourceRequest {

    private final android.webkit.WebResourceRequest request;

    public WebResourceRequest(android.webkit.WebResourceRequest request) {
        this.request = request;
    }

    public Uri getUrl() {
        return request.getUrl();
    }
}
