/*
 * Hosts a browser page on the Sailor web view. onCreate inflates the layout and binds the web
 * view, progress bar and container. setTitleText writes cookies and then loads a URL, and a login
 * result reloads the page with fresh cookies. The inner client classes, once attached to webView,
 * report progress, titles, page starts and errors back into the shared fields currentUrl, mainUrl
 * and loadFailed and into the loading, content and error states. When the current page is on a
 * .baidu.com host, custom-scheme links go to SchemeManager, and its result is answered by calling
 * a JavaScript function in the page.
 */
package com.baidu.ks.videosearch.page.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.baidu.browser.sailor.BdSailorWebChromeClient;
import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.browser.sailor.BdSailorWebViewClient;
import com.baidu.browser.sailor.ISailorDownloadListener;
import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.login.AccountManager;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.base.BaseKsActivity;
import com.baidu.ks.videosearch.page.scheme.SchemeData;
import com.baidu.ks.videosearch.page.scheme.SchemeManager;
import com.baidu.webkit.sdk.WebView;
import com.baidu.webkit.sdk.WebViewClient;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

import util.log.Logger;

@Instrumented
public class BaseWebActivity extends BaseKsActivity {

    /**
     * Matched in onActivityResult: any result under this code, whatever its resultCode, calls
     * refreshAfterLogin, which itself reloads only when an account is logged in.
     */
    public static final int REQUEST_CODE_LOGIN = 1;

    protected static final String TAG = "BaseWebActivity";
    protected static final String URL_KEY = "url_key";
    protected static final int REQUEST_CODE2 = 1111;
    protected static final String FULL_SCREEN_KEY = "full_screen_key";
    protected static final String WEB_TITLE_KEY = "web_title";
    protected static final String NEED_DOWNLOAD_KEY = "need_download_key";

    protected ViewGroup contentLayout;
    protected ProgressBar progressBar;

    /**
     * Last URL set by setTitleText or reported by the client's page start and finish callbacks;
     * shouldOverrideUrlLoading reads its host to decide whether custom schemes are honoured.
     */
    protected String currentUrl;
    protected BaseWebView webView;

    protected boolean loadFailed;//页面是否加载失败
    /**
     * When true the progress bar is never made visible again during loads, though progress values
     * are still written to it.
     */
    protected boolean progressHidden;//是否不显示progressBar

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_LOGIN:
                refreshAfterLogin();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onCreate");
        super.onCreate(savedInstanceState);

        // readIntentExtras inflates activity_web and binds the views; an override must still set
        // webView, contentLayout and progressBar, since onKeyDown and the chrome client use them
        // without null checks.
        readIntentExtras();

        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onCreate");
    }

    protected void readIntentExtras() {
        setContentView(R.layout.activity_web);
        contentLayout = (ViewGroup) findViewById(R.id.layout_content);
        webView = (BaseWebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Remote debugging of web contents is on for every non-release build; the static API
        // exists only from KitKat, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(!GlobalConfig.isReleaseBuild);
        }
    }

    /**
     * Loads url into webView: shows loading, records currentUrl and writes cookies before loadUrl
     * so the first request carries them; an empty url or a missing web view does nothing.
     */
    public void setTitleText(String url) {
        if (!TextUtils.isEmpty(url) && webView != null) {
            showLoadingState();
            this.currentUrl = url;
            webView.setupCookie(url);
            webView.loadUrl(url);
        }
    }

    /**
     * 登录后刷新页面
     */
    public void refreshAfterLogin() {
        if (AccountManager.getInstance().isLoggedIn() && webView != null) {
            // Uses the URL the web view is showing, not currentUrl, so cookies are written for the
            // page that reload will fetch again.
            webView.setupCookie(webView.getUrl());
            webView.reload();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        XrayTraceInstrument.enterOnKeyDown(this, keyCode, event);
        // Back with history steps back inside the page instead of leaving the activity; both hooks
        // run right after goBack is issued, and the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack()) {
                webView.goBack();
                onBackNavigated();
                onBackFinished();
                // exitOnKeyDown runs on both return paths so every enterOnKeyDown is paired.
                XrayTraceInstrument.exitOnKeyDown();
                return true;
            }
        }
        boolean handled = super.onKeyDown(keyCode, event);
        XrayTraceInstrument.exitOnKeyDown();
        return handled;
    }

    @Override
    protected void onResume() {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onResume");
        super.onResume();
        if (webView != null) {
            // Forwarding resume and pause keeps the engine's timers and media in step with the
            // activity.
            webView.onResume();
        }
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onResume");
    }

    @Override
    protected void onPause() {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onPause");
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onPause");
    }

    @Override
    protected void onDestroy() {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onDestroy");
        super.onDestroy();
        if (webView != null) {
            // Stops the load and detaches the views from the container before destroy; destroy
            // comes last because the web view must not be touched after it.
            webView.stopLoading();
            contentLayout.removeAllViews();
            webView.removeAllViews();
            webView.destroy();
        }
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onDestroy");
    }

    @Override
    protected void onErrorRetry() {
        // Loading stays up until onPageStarted switches to the content state.
        showLoadingState();
        webView.reload();
    }

    /**
     * 百度域名页面内scheme回调处理js
     */
    private void handleSchemeResult(SchemeData schemeData) {
        if (schemeData == null) {
            return;
        }
        // A handled scheme calls the page's onSuccess function with an empty argument; an
        // unhandled one calls onFailure with errorCode as a string (errorCode 2 gives "2"); a
        // blank function name or a null errorCode means no JavaScript runs.
        if (schemeData.isHandleScheme && !TextUtils.isEmpty(schemeData.onSuccess)) {
            WebViewUtils.callJs(webView, schemeData.onSuccess, "");
        } else if (!schemeData.isHandleScheme && !TextUtils.isEmpty(schemeData.onFailure) && schemeData.errorCode != null) {
            WebViewUtils.callJs(webView, schemeData.onFailure, schemeData.errorCode.toString());
        }
    }

    /**
     * Hook for subclasses; it can fire several times per load, on every progress update above 80
     * and on each received title.
     */
    public void onPageReady() {

    }

    /**
     * Hook run from onKeyDown after goBack is issued and before onBackFinished; empty here.
     */
    protected void onBackNavigated() {

    }

    protected void onBackFinished() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        XrayTraceInstrument.enterOnWindowFocusChanged(this, hasFocus);
        super.onWindowFocusChanged(hasFocus);
        XrayTraceInstrument.exitOnWindowFocusChanged(this);
    }

    protected class BaseWebChromeClient extends BdSailorWebChromeClient {

        @Override
        public void onProgressChanged(BdSailorWebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Above 80 the page counts as ready: 85 calls onPageReady and hides the bar, while 60
            // writes 60 into the bar and shows it again if it was hidden, unless progressHidden is
            // set.
            if (newProgress > 80) {
                onPageReady();
                progressBar.setVisibility(View.GONE);
            } else {
                if (!progressHidden && progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(BdSailorWebView view, String title) {
            onPageReady();
            if (!TextUtils.isEmpty(title) && !title.toLowerCase().startsWith("http")) {
                BaseWebActivity.this.setTitle(title);
            }
        }

        @Override
        public boolean onCreateWindow(BdSailorWebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // A throwaway WebView is returned through the transport message; its client loads
            // every URL the new window requests into webView instead, and returning true tells the
            // engine the window was created.
            WebView newWebView = new WebView(getApplicationContext());
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if(webView !=null) {
                        webView.loadUrl(url);
                    }
                    return true;
                }
            });
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }
    }

    protected class BaseWebViewClient extends BdSailorWebViewClient {

        /**
         * URL of the most recently started load; onReceivedError compares against it so errors for
         * other URLs do not switch the page to the error state.
         */
        String mainUrl;


        @Override
        public boolean shouldOverrideUrlLoading(BdSailorWebView webView, String url) {
            Logger.tag(TAG).log("shouldOverrideUrlLoading: %s", url);
            Uri uri = Uri.parse(url);

            String host = Uri.parse(currentUrl).getHost();
            if (GlobalConfig.productName.equals(uri.getScheme())
                    && !TextUtils.isEmpty(host)
                    && host.endsWith(".baidu.com")) { //百度域名
                SchemeManager.getInstance().handleScheme(BaseWebActivity.this, url, new SchemeManager.SchemeCallback() {
                    @Override
                    public void onResult(SchemeData schemeData) {
                        handleSchemeResult(schemeData);
                    }

                    @Override
                    public void onError() {

                    }
                });
                // Returning true keeps the web view from trying to navigate to the custom scheme
                // itself.
                return true;
            }

            // 打开http/https
            if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                return super.shouldOverrideUrlLoading(webView, url);
            }
            // Links with any other scheme are consumed and not loaded.
            return true;
        }

        @Override
        public void onPageStarted(BdSailorWebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.tag(TAG).log("onPageStarted: %s", url);
            // Content is shown as soon as a load starts, replacing the loading or error state left
            // by setTitleText or onErrorRetry.
            showContentState();
            mainUrl = url;
            currentUrl = url;
            // A new load clears the failure flag left over from the previous page.
            loadFailed = false;
        }

        @Override
        public void onPageFinished(BdSailorWebView view,
                                   String url) {
            Logger.tag(TAG).log("onPageFinished: %s", url);
            // Updated again on finish, so currentUrl holds the URL of the finished load.
            currentUrl = url;
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(BdSailorWebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Logger.tag(TAG).log("onReceivedError: %s:", "errorCode:" + errorCode + ",description:" + description + ",failingUrl:" + failingUrl);
            // Only a failure of the main URL stops the load and shows the error state; a broken
            // image or script on a page that otherwise loaded is only logged.
            if (failingUrl.equals(mainUrl)) {
                view.stopLoading();
                showErrorState();
                loadFailed = true;
            }
        }
    }

    /**
     * All three callbacks are empty, so downloads, video playback and flash requests routed here
     * do nothing unless a subclass overrides them.
     */
    protected class BrowserDownloadListener implements ISailorDownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {

        }

        @Override
        public void onPlayVideo(String url) {

        }

        @Override
        public void onDownloadFlash(String url) {

        }
    }
}
