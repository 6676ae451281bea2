/*
 * Shows a URL in a transparent, full-screen web view and closes itself when the page hands off a
 * command or fails to load. Callers build the launch intent with newIntent or newIntentWithRefer;
 * onCreate keeps the screen on, sets up the view and loads the url extra, finishing at once when
 * that extra is empty. The view's client tracks the current page URL and routes links whose scheme
 * equals GlobalConfig.productName to SchemeManager when that page's host ends in
 * ".trusted.example". It lets http and https links load and drops every other link. onDestroy
 * releases the web view, turns screen keeping off and clears the reward dialog flag.
 */
package com.baidu.ks.videosearch.page.reward;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.browser.sailor.BdSailorWebViewClient;
import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.util.DeviceChecker;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.base.BaseKsActivity;
import com.baidu.ks.videosearch.page.scheme.SchemeData;
import com.baidu.ks.videosearch.page.scheme.SchemeManager;
import com.baidu.ks.videosearch.page.web.BaseWebView;
import com.baidu.ks.videosearch.page.web.WebViewUtils;
import com.baidu.xray.agent.instrument.Instrumented;

@Instrumented
public class WebDialogActivity extends BaseKsActivity {

    /**
     * Extra key for the page URL; the optional "refer" extra written by newIntentWithRefer is not
     * read in this class.
     */
    protected static final String URL_KEY = "url_key";

    private BaseWebView webView;
    /**
     * Kept in step with the loaded page by setTitleText, onPageStarted and onPageFinished, and
     * read when deciding whether a product-scheme link is handled.
     */
    protected String currentUrl;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen keeping stays on for the activity's life and is switched off in onDestroy.
        ScreenKeepHelper.forActivity(this).setEnabled(true);
        readIntentExtras();
    }

    public static Intent newIntent(final Context context, String url) {
        return newIntentWithRefer(context, url, null);
    }

    public static Intent newIntentWithRefer(final Context context, String url, String refer) {
        final Intent intent = new Intent(context, WebDialogActivity.class);
        intent.putExtra(URL_KEY, url);
        if (!TextUtils.isEmpty(refer)) {
            intent.putExtra("refer", refer);
        }
        return intent;
    }

    private void readIntentExtras() {
        // Layout and window setup run before the URL is read, so webView exists when setTitleText
        // loads it.
        setContentView(R.layout.activity_web_dialog);
        // Hides the status and navigation bars in sticky immersive mode so the dialog covers the
        // whole screen; the extra immersive call runs only where DeviceChecker reports support.
        getRootLayout().getRootView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        if (DeviceChecker.isImmersiveSupported(this)) {
            DeviceChecker.applyImmersiveMode(this);
        }
        webView = (BaseWebView) findViewById(R.id.web_dialog_view);
        webView.setWebViewClient(new BaseWebViewClient());
        // 0x00000000 is fully transparent ARGB; together with alpha 0 on any background drawable,
        // this lets the activity underneath show through.
        webView.setBackgroundColor(0x00000000);
        if (webView.getBackground() != null) {
            webView.getBackground().setAlpha(0);
        }

        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra(URL_KEY);
            // An empty or missing url closes the activity at once; a null intent leaves it open
            // with nothing loaded.
            if (TextUtils.isEmpty(url)) {
                finish();
            } else {
                setTitleText(url);
            }
        }
    }

    protected void setTitleText(String url) {
        // An empty url is ignored; otherwise currentUrl records it and cookies are set for it
        // before loading.
        if (!TextUtils.isEmpty(url)) {
            currentUrl = url;
            webView.setupCookie(url);
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            // Loading is stopped and child views are detached before destroy, so no page work
            // continues after the activity goes.
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
        ScreenKeepHelper.forActivity(this).setEnabled(false);
        // The reward checks wait while a dialog is up; once it closes they run again.
        RewardManager.getInstance(this).setDialogShowing(false);
    }

    @Override
    public void finish() {
        super.finish();
        // A 0,0 transition after finish removes the closing animation.
        overridePendingTransition(0, 0);
    }

    private void handleSchemeResult(SchemeData schemeData) {
        if (schemeData == null) {
            return;
        }

        // A handled scheme runs the page's onSuccess callback with an empty argument. An unhandled
        // one runs onFailure with the error code as text, but only when both are present. Any
        // other combination calls no script.
        if (schemeData.isHandleScheme && !TextUtils.isEmpty(schemeData.onSuccess)) {
            WebViewUtils.callJs(webView, schemeData.onSuccess, "");
        } else if (!schemeData.isHandleScheme && !TextUtils.isEmpty(schemeData.onFailure) && schemeData.errorCode != null) {
            WebViewUtils.callJs(webView, schemeData.onFailure, schemeData.errorCode.toString());
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    protected class BaseWebViewClient extends BdSailorWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(BdSailorWebView view, final String url) {
            final Uri uri = Uri.parse(url);
            String host = Uri.parse(currentUrl).getHost();
            // The host check uses the page currently shown, not the link target. For example, on a
            // page whose host ends in ".trusted.example", a product-scheme link goes to
            // SchemeManager and the dialog closes; the same link from any other host falls past
            // the http/https check and is dropped.
            if (GlobalConfig.productName.equals(uri.getScheme()) && !TextUtils.isEmpty(host)
                    && host.endsWith(".trusted.example")) {
                SchemeManager.getInstance().handleScheme(WebDialogActivity.this, url, new SchemeManager.SchemeCallback() {

                    @Override
                    public void onResult(SchemeData schemeData) {
                        handleSchemeResult(schemeData);
                    }

                    @Override
                    public void onError() {
                    }

                });
                // isFinishing guards against a second finish call.
                if (!isFinishing()) {
                    finish();
                }
                return true;
            }

            if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            // Returning true stops the web view from loading the link, so a mailto: link, for
            // example, does nothing.
            return true;
        }

        @Override
        public void onPageStarted(BdSailorWebView view, String url, Bitmap favicon) {
            // Updating here lets later host checks see the page actually loading, including after
            // redirects.
            currentUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(BdSailorWebView view, String url) {
            currentUrl = url;
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(BdSailorWebView view,
                                    int errorCode, java.lang.String description, java.lang.String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any load error closes the dialog instead of leaving an error page on screen.
            finish();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected String getPageName() {
        return "web_dialog";
    }
}
