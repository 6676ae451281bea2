/*
 * WebViewClient for an AdWebView that logs page events, stops and blanks the view on a load error,
 * and cancels loading on an SSL error. It lets the WebView load only http and https URLs.
 */
package com.zalnera.videoplayer.Vast;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnera.videoplayer.utils.LogUtils;

import java.util.Locale;

final class AdWebViewClient extends WebViewClient
{
    final AdWebView webView;
    AdWebViewClient(AdWebView adwebview)
    {
        webView = adwebview;
    }
    public final void onPageFinished(WebView webview, String s)
    {
        super.onPageFinished(webview, s);
        LogUtils.info("WebViewClient onPageFinished");
    }
    public final void onReceivedError(WebView webview, int i, String s, String s1)
    {
        LogUtils.info("WebViewClient onReceivedError");
        webview.stopLoading();
        webview.clearView();
    }
    public final void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror)
    {
        LogUtils.info("WebViewClient onReceivedSslError");
        // Cancelling stops the load instead of going on past the certificate error.
        sslerrorhandler.cancel();
    }
    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        if(s == null)
            return true;
        String s1 = s.toLowerCase(Locale.US).trim();
        return !s1.startsWith("http://") && !s1.startsWith("https://");
    }
}
