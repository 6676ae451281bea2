/*
 * Static helpers for web pages. The two callJs overloads run a named JavaScript function by
 * loading a javascript: URL into either web view type. openWebPage checks the URL and the network,
 * then opens it in WebActivity. isBaiduUrl tests whether a URL's host is DOMAIN or a subdomain of
 * it.
 */
package com.baidu.ks.videosearch.page.web;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.util.NetworkUtils;
import com.baidu.ks.toast.ToastUtils;
import com.baidu.ks.videosearch.R;

public class WebViewUtils {

    public static final String DOMAIN = "baidu.com";
    public static final int TYPE_NET_ERROR = 1;
    public static final int TYPE_HTTP_ERROR = 2;
    public static final int TYPE_JS_ERROR = 3;
    /**
     * The %s placeholder takes an error code as text, and TYPE_FORMAT's %d takes an integer such
     * as one of the TYPE_ constants.
     */
    public static final String ERROR_CODE_FORMAT = "{errorCode:%s}";
    public static final String TYPE_FORMAT = "{type:%d}";
    private static String TAG = "WebViewUtils";

    /**
     * Builds "javascript: window.f&& window.f(args)", so the call runs only when window.f is
     * defined. Example: functionName "onPlay" with param "1" gives "javascript: window.onPlay&&
     * window.onPlay(1)". A null or empty param gives "()", and a null web view does nothing.
     */
    public static void callJs(BaseWebView webView, String functionName, String param) {
        if (webView == null) {
            return;
        }

        String functionUrl = "javascript: " + "window." + functionName + "&& " +  "window." + functionName;
        if (TextUtils.isEmpty(param)) {
            functionUrl += "()";
        } else {
            // param is placed into the script as a raw expression after every single quote is
            // removed, so "'a','b'" becomes "a,b".
            if (param.contains("'")) {
                param = param.replace("'","");
            }
            functionUrl += "(" + param + ")";
        }
        if (GlobalConfig.isDebuggable) {
            Log.d(TAG, "JS_URL: " + functionUrl);
        }
        webView.loadUrl(functionUrl);

    }

    /**
     * Same script building as the BaseWebView overload, for a SystemWebView.
     */
    public static void callJs(SystemWebView webView, String functionName, String param) {
        if (webView == null) {
            return;
        }

        String functionUrl = "javascript: " + "window." + functionName + "&& " +  "window." + functionName;
        if (TextUtils.isEmpty(param)) {
            functionUrl += "()";
        } else {
            if (param.contains("'")) {
                param = param.replace("'","");
            }
            functionUrl += "(" + param + ")";
        }
        if (GlobalConfig.isDebuggable) {
            Log.d(TAG, "JS_URL: " + functionUrl);
        }
        webView.loadUrl(functionUrl);

    }

    public static void openWebPage(Context context, String url) {
        // Overloads fill in defaults: empty title, not fullscreen, title bar shown, null referer.
        openWebPage(context, url, "", false, false);
    }

    public static void openWebPage(Context context, String url, String title) {
        openWebPage(context, url, title, false, false);
    }

    public static void openWebPage(Context context, String url, boolean hideTitleBar) {
        openWebPage(context, url, "", false, hideTitleBar);
    }

    public static void openWebPage(Context context, String url, String title, boolean isFullscreen, boolean hideTitleBar) {
        openWebPage(context, url, title, isFullscreen, hideTitleBar, null);
    }

    public static void openWebPage(Context context, String url, String title, boolean isFullscreen, boolean hideTitleBar, String referer) {
        if(TextUtils.isEmpty(url) || !url.toLowerCase().startsWith("http")) {
            return;
        }
        // Network state is read through the application context, while the activity is started
        // from the caller's context.
        if (NetworkUtils.isNetworkAvailable(GlobalConfig.application)) {
            context.startActivity(WebActivity.createIntent(context, url, title, isFullscreen, hideTitleBar, referer));
        } else {
            ToastUtils.show(GlobalConfig.application, R.string.network_unavailable);
        }
    }

    /**
     * 是否是百度域名
     */
    public static boolean isBaiduUrl(String url) {
        // The host must equal DOMAIN or end in "." + DOMAIN. A host that ends with the same
        // letters but has no dot before them is rejected, and so is a URL with no host.
        String host = Uri.parse(url).getHost();
        if (!TextUtils.isEmpty(host)) {
            return host.equals(DOMAIN) || host.endsWith("." + DOMAIN);
        }
        return false;
    }
}
