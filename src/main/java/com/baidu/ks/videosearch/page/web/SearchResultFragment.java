/*
 * Shows a search result page in a web view and reports its loading to KSStat under the page name
 * "search_result". createArguments packs the URL, title and referer into a Bundle. initWebView
 * installs the chrome and page clients, reads that Bundle and starts the load through loadQuery.
 * The page client shares startTime between onPageStarted and onPageFinished to time each load, and
 * reports selected title, load and HTTP errors. Without network, loadQuery keeps the URL in
 * currentUrl and shows the error view, and onErrorRetry sends currentUrl back through loadQuery.
 */
package com.baidu.ks.videosearch.page.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.ks.util.ActivityCleaner;
import com.baidu.ks.util.NetworkUtils;
import com.baidu.ks.login.AccountManager;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.webkit.sdk.WebResourceRequest;
import com.baidu.webkit.sdk.WebResourceResponse;
import com.baidu.xray.agent.instrument.Instrumented;

@Instrumented
public class SearchResultFragment extends BaseWebFragment {
    /**
     * The other two argument keys are written as literals, so "url_key" and "refer_key" must match
     * between createArguments and initWebView.
     */
    private static final String TITLE_KEY = "web_title";
    private String titleArg;
    private String referer;
    /**
     * Milliseconds since the epoch, written in onPageStarted and read in onPageFinished.
     */
    private long startTime;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page is refreshed only for request code 1111 when an account is logged in; cookies
        // are set for the current URL first so that the reload sends them.
        if (requestCode == 1111 && AccountManager.getInstance().isLoggedIn()) {
            mWebView.setupCookie(mWebView.getUrl());
            mWebView.reload();
        }
    }

    /**
     * Uses no instance state and only builds the Bundle that initWebView reads back.
     */
    public Bundle createArguments(String url, String title, String referer) {
        Bundle bundle = new Bundle();
        bundle.putString("url_key", url);
        bundle.putString(TITLE_KEY, title);
        bundle.putString("refer_key", referer);
        return bundle;
    }

    @Override
    protected void createContent(LayoutInflater inflater, ViewGroup container, Bundle extras) {
        initWebView();
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        mWebView.setWebChromeClient(new BaseWebChromeClient() {
            @Override
            public void onReceivedTitle(BdSailorWebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // The match is by substring, so any non-empty title containing "404", "500" or
                // "Error" is reported, with error code -1 and the title as description.
                if (!TextUtils.isEmpty(title) && (title.contains("404") || title.contains("500") || title.contains("Error"))) {
                    KSStat.onWebError(getPageName3(), currentUrl, -1, title);
                }
            }
        });

        mWebView.setWebViewClient(new BaseWebViewClient() {
            @Override
            public void onPageStarted(BdSailorWebView view, String url, Bitmap favicon) {
                startTime = System.currentTimeMillis();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(BdSailorWebView view, String url) {
                super.onPageFinished(view, url);
                // Example: a page that starts at 10000 ms and finishes at 10850 ms is reported
                // with a duration of 850.
                long duration = System.currentTimeMillis() - startTime;
                KSStat.onSearchResultLoadTime(getPageName3(), url, duration);
            }

            @Override
            public void onReceivedError(BdSailorWebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Load errors with any other code go only to the base client and are not reported.
                if (errorCode == -2
                        || errorCode == -6
                        || errorCode == -8) {
                    KSStat.onWebError(getPageName3(), failingUrl, errorCode, description);
                }
            }

            @Override
            public void onReceivedHttpError(BdSailorWebView webView, WebResourceRequest request, WebResourceResponse resp) {
                super.onReceivedHttpError(webView, request, resp);
                if (resp == null) {
                    return;
                }
                int statusCode = resp.getStatusCode();
                String reasonPhrase = resp.getReasonPhrase();
                // Only 404 and 500 are reported, against the request's URL.
                if (404 == statusCode || 500 == statusCode) {
                    // When the request is null, the URL falls back to currentUrl.
                    KSStat.onWebError(getPageName3(), null != request ? String.valueOf(request.getUrl()) : currentUrl, statusCode, reasonPhrase);
                }
            }
        });

        // Without arguments nothing is loaded and titleArg stays null, so the page title is left as
        // it is.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String query = bundle.getString("url_key");
            titleArg = bundle.getString(TITLE_KEY);
            referer = bundle.getString("refer_key");
            // The title and referer are stored before the load begins, so getStatRefer already
            // returns the referer while the page loads.
            loadQuery(query);
        }
        if (!TextUtils.isEmpty(titleArg)) {
            setTitle(titleArg);
        }
    }

    @Override
    public void onDestroy() {
        // The web view is cleaned before the base teardown runs, and the context-wide
        // ActivityCleaner.clean runs after it.
        cleanWebView();
        super.onDestroy();
        ActivityCleaner.clean(getContext());
    }

    @Override
    public void onResume() {
        cleanWebView();
        super.onResume();
    }

    private void cleanWebView() {
        if (mWebView != null) {
            ActivityCleaner.cleanWebView(mWebView, getContext());
        }
    }

    /**
     * With network and a web view, the query is recorded and loaded. With network but no web view,
     * nothing happens and currentUrl is left as it was. Without network, the URL is kept in
     * currentUrl for onErrorRetry.
     */
    public void loadQuery(String query) {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            if (mWebView != null) {
                KSStat.onSearchQuery(getPageName3(), query);
                loadUrl(query);
            }
        } else {
            currentUrl = query;
            showError();
        }
    }

    @Override
    public String getStatRefer() {
        // Null when the fragment had no arguments.
        return referer;
    }

    @Override
    protected void onErrorRetry() {
        loadQuery(currentUrl);
    }

    @Override
    protected boolean isSearchPage() {
        return true;
    }

    @Override
    protected String getPageName3() {
        // Used as the page name in every KSStat call in this class.
        return "search_result";
    }
}
