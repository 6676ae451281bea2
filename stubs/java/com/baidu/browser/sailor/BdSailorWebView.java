/*
 * Stand-in for the browser kernel SDK's web view (vendor code, not served by any registry): a frame
 * around one android.webkit web view (com.baidu.webkit.sdk.WebView) that loads, keeps history, runs
 * script interfaces and reports downloads; the sailor clients hear the android.webkit callbacks with
 * this view as their source.
 */
package com.baidu.browser.sailor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.webkit.sdk.VideoPlayerFactory;
import com.baidu.webkit.sdk.WebResourceRequest;
import com.baidu.webkit.sdk.WebResourceResponse;
import com.baidu.webkit.sdk.WebView;

public class BdSailorWebView extends FrameLayout {

    private WebView webView;
    private BdSailorWebSettings settings;
    private BdSailorWebViewClientExt webViewClientExt;
    private BdSailorWebChromeClientExt webChromeClientExt;
    private VideoPlayerFactory videoPlayerFactory;

    public BdSailorWebView(Context context) {
        super(context);
        init(context);
    }

    public BdSailorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BdSailorWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        webView = new WebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        settings = new BdSailorWebSettings(webView.getSettings());
    }

    public BdSailorWebSettings getSettings() {
        return settings;
    }

    public ISailorWebSettingsExt getSettingsExt() {
        return settings;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void reload() {
        webView.reload();
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    public void destroy() {
        webView.destroy();
    }

    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    /** The page is drawn by the inner view, so its background follows this one's. */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if (webView != null) {
            webView.setBackgroundColor(color);
        }
    }

    public void setDownloadListener(final ISailorDownloadListener listener) {
        // A null listener clears the android.webkit download listener; otherwise each download
        // start reaches onDownloadStart with its arguments unchanged.
        webView.setDownloadListener(listener == null ? null
                : (url, userAgent, contentDisposition, mimetype, contentLength)
                -> listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength));
    }

    public void setWebViewClient(final BdSailorWebViewClient client) {
        // With a null client a plain android.webkit WebViewClient is installed, because
        // android.webkit with no client hands clicked links to another app; this keeps links
        // loading in this view.
        webView.setWebViewClient(client == null ? new android.webkit.WebViewClient() : new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(BdSailorWebView.this, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(BdSailorWebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(BdSailorWebView.this, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(BdSailorWebView.this, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(android.webkit.WebView view, android.webkit.WebResourceRequest request,
                                            android.webkit.WebResourceResponse response) {
                // The request is wrapped whole, while the response keeps only its status code and
                // reason phrase, so its headers and body are not passed on.
                client.onReceivedHttpError(BdSailorWebView.this, new WebResourceRequest(request),
                        new WebResourceResponse(response.getStatusCode(), response.getReasonPhrase()));
            }
        });
    }

    public void setWebChromeClient(final BdSailorWebChromeClient client) {
        // A null client clears the android.webkit chrome client, so progress, titles and
        // new-window requests go unreported.
        webView.setWebChromeClient(client == null ? null : new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(BdSailorWebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(BdSailorWebView.this, title);
            }

            @Override
            public boolean onCreateWindow(android.webkit.WebView view, boolean isDialog, boolean isUserGesture,
                                          Message resultMsg) {
                return client.onCreateWindow(BdSailorWebView.this, isDialog, isUserGesture, resultMsg);
            }
        });
    }

    /** The kernel's extra callbacks; android.webkit has none to give them. */
    public void setWebViewClientExt(BdSailorWebViewClientExt clientExt) {
        this.webViewClientExt = clientExt;
    }

    public void setWebChromeClientExt(BdSailorWebChromeClientExt clientExt) {
        this.webChromeClientExt = clientExt;
    }

    /**
     * The kernel asks this factory for a native player for each page video; android.webkit plays
     * page video itself and never asks.
     */
    public void setVideoPlayerFactory(VideoPlayerFactory factory) {
        this.videoPlayerFactory = factory;
    }
}
