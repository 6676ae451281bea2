/*
 * Fragment counterpart of the web activity. The fragment_web layout supplies the bound web view
 * and container, and loadUrl writes cookies before loading. The inner clients drive the fragment's
 * loading, content and error states: each page start shows loading, progress past 30 shows content
 * unless the load failed, and an error on the main URL shows the error view. When the current page
 * is on a .baidu.com host, custom-scheme links go to SchemeManager with the hosting activity, and
 * the result returns to the page through JavaScript. A login result refreshes cookies and reloads.
 */
package com.baidu.ks.videosearch.page.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;

import com.baidu.browser.sailor.BdSailorWebChromeClient;
import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.browser.sailor.BdSailorWebViewClient;
import com.baidu.ks.base.activity.StateLayoutHelper;
import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.login.AccountManager;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.base.BaseKsTitleFragment;
import com.baidu.ks.videosearch.page.scheme.SchemeData;
import com.baidu.ks.videosearch.page.scheme.SchemeManager;
import com.baidu.webkit.sdk.WebView;
import com.baidu.webkit.sdk.WebViewClient;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

import util.log.Logger;

@Instrumented
public class BaseWebFragment extends BaseKsTitleFragment {

    /**
     * Any result under this code refreshes cookies and reloads, but only while an account is
     * logged in.
     */
    public static final int REQUEST_CODE_LOGIN = 1;

    protected static final String TAG = "BaseWebFragment";
    protected static final String URL_KEY = "url_key";
    protected static final int REQUEST_CODE = 1111;

    @BindView(R.id.layout_content)
    ViewGroup mContentView;

    @BindView(R.id.web_view)
    protected BaseWebView mWebView;

    /**
     * Set by loadUrl and by the client's page callbacks; its host gates custom-scheme handling in
     * shouldOverrideUrlLoading.
     */
    protected String currentUrl;
    protected boolean loadFailed;//页面是否加载失败

    @Override
    protected void createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Content setup here only configures web debugging; the web view itself is the @BindView
        // field.
        initWebView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_LOGIN:
                if (AccountManager.getInstance().isLoggedIn()) {
                    // Cookies are written for the URL the web view is showing before it reloads,
                    // so the reload carries the new login state.
                    mWebView.setupCookie(mWebView.getUrl());
                    mWebView.reload();
                }
                break;
            default:
                break;
        }
    }

    protected void initWebView() {
        // Remote debugging is on for non-release builds, on KitKat and later where the API exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(!GlobalConfig.isReleaseBuild);
        }
    }

    /**
     * Unlike the activity's loader, this does not check mWebView for null, so it must be called
     * only after the view is bound.
     */
    protected void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            showLoading();
            currentUrl = url;
            mWebView.setupCookie(url);
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onResume() {
        XrayTraceInstrument.enterFragmentLifecycleMethod(this, "onResume");
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
        XrayTraceInstrument.exitFragmentLifecycleMethod(this, "onResume");
    }

    @Override
    public void onPause() {
        XrayTraceInstrument.enterFragmentLifecycleMethod(this, "onPause");
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
        XrayTraceInstrument.exitFragmentLifecycleMethod(this, "onPause");
    }

    @Override
    public void onDestroy() {
        XrayTraceInstrument.enterFragmentLifecycleMethod(this, "onDestroy");
        super.onDestroy();
        if (mWebView != null) {
            // Stops the load and detaches views before destroy, which must be the last call on the
            // web view.
            mWebView.stopLoading();
            mContentView.removeAllViews();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        XrayTraceInstrument.exitFragmentLifecycleMethod(this, "onDestroy");
    }

    @Override
    protected void onErrorRetry() {
        showLoading();
        mWebView.reload();
    }

    /**
     * 百度域名页面内scheme回调处理js
     */
    private void handleSchemeResult(SchemeData schemeData) {
        if (schemeData == null) {
            return;
        }
        // Success calls the page's onSuccess function with an empty argument; failure calls
        // onFailure with errorCode as text, provided the name is non-blank and errorCode is
        // non-null.
        if (schemeData.isHandleScheme && !TextUtils.isEmpty(schemeData.onSuccess)) {
            WebViewUtils.callJs(mWebView, schemeData.onSuccess, "");
        } else if (!schemeData.isHandleScheme && !TextUtils.isEmpty(schemeData.onFailure) && schemeData.errorCode != null) {
            WebViewUtils.callJs(mWebView, schemeData.onFailure, schemeData.errorCode.toString());
        }
    }

    protected class BaseWebChromeClient extends BdSailorWebChromeClient {

        @Override
        public void onProgressChanged(BdSailorWebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            if (GlobalConfig.isDebuggable) {
                Logger.tag(TAG).log("onProgressChanged: %s", newProgress);
            }
            // Content replaces loading once progress passes 30, for example at 35 after a page
            // start; it is skipped after a main-URL error so the error view stays, and when the
            // state is already NORMAL.
            if (newProgress > 30 && !loadFailed && stateLayout.getState() != StateLayoutHelper.StateCallback.NORMAL) {
                showContent();
            }
        }

        @Override
        public void onReceivedTitle(BdSailorWebView view, String title) {
            // A page title is applied only while the fragment has none, so a title set earlier is
            // never overwritten.
            if (TextUtils.isEmpty(BaseWebFragment.this.getTitle()) && !TextUtils.isEmpty(title)) {
                BaseWebFragment.this.setTitle(title);
            }
        }

        @Override
        public boolean onCreateWindow(BdSailorWebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The temporary WebView only catches the popup's URLs and passes each to
            // WebViewUtils.openWebPage instead of loading it in mWebView; returning true tells the
            // engine the window exists.
            WebView newWebView = new WebView(getContext());
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    WebViewUtils.openWebPage(getContext(), url);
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
         * URL of the latest page start, compared in onReceivedError to tell a main-page failure
         * from a sub-resource failure.
         */
        String mainUrl;


        @Override
        public boolean shouldOverrideUrlLoading(BdSailorWebView webView, String url) {
            Logger.tag(TAG).log("shouldOverrideUrlLoading: %s", url);
            Uri uri = Uri.parse(url);

            // The host is read from the page on screen, not from the link, so a custom scheme is
            // honoured only when clicked on a .baidu.com page.
            String host = Uri.parse(currentUrl).getHost();
            if (GlobalConfig.productName.equals(uri.getScheme())
                    && !TextUtils.isEmpty(host)
                    && host.endsWith(".baidu.com")) { //百度域名
                // The hosting activity is passed because SchemeManager takes an activity, not the
                // fragment.
                SchemeManager.getInstance().handleScheme(getActivity(), url, new SchemeManager.SchemeCallback() {
                    @Override
                    public void onResult(SchemeData schemeData) {
                        handleSchemeResult(schemeData);
                    }

                    @Override
                    public void onError() {

                    }
                });
                // Consumed so the web view does not navigate to the custom scheme.
                return true;
            }

            // 打开http/https
            if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                return super.shouldOverrideUrlLoading(webView, url);
            }
            // Schemes other than http and https are swallowed.
            return true;
        }

        @Override
        public void onPageStarted(BdSailorWebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.tag(TAG).log("onPageStarted: %s", url);
            mainUrl = url;
            currentUrl = url;
            loadFailed = false;
            // Loading is shown at every page start after the flags reset; onProgressChanged later
            // swaps it for content.
            showLoading();
        }

        @Override
        public void onPageFinished(BdSailorWebView view,
                                   String url) {
            Logger.tag(TAG).log("onPageFinished: %s", url);
            currentUrl = url;
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(BdSailorWebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Logger.tag(TAG).log("onReceivedError: %s:", "errorCode:" + errorCode + ",description:" + description + ",failingUrl:" + failingUrl);
            // Only a failure of the main URL stops the load and flips the fragment into the error
            // state.
            if (failingUrl.equals(mainUrl)) {
                view.stopLoading();
                showError();
                loadFailed = true;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    /**
     * No title bar from the base fragment; titles go through setTitle in the chrome client.
     */
    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /** Whether this is the search results page. */
    protected boolean isSearchPage() {
        return false;
    }
}
