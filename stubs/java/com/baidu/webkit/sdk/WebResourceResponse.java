/*
 * Stand-in for the web kernel SDK's resource response (vendor code, not served by any registry):
 * the status of an HTTP reply, as android.webkit reports it.
 */
package com.baidu.webkit.sdk;

public class WebResourceResponse {

    private final int statusCode;
    private final String reasonPhrase;

    public WebResourceResponse(int statusCode, String reasonPhrase) {
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }
}
