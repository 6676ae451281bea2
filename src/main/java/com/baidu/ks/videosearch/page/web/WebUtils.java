/*
 * Injects JavaScript calls into two kinds of web view, opens a web page activity, and checks
 * whether a URL's host is a given domain or one of its subdomains. Both loadJs overloads build the
 * same "javascript:" URL, which calls a window function only if it exists and passes the content
 * as its argument. The shorter startWebActivity overloads fill in defaults and delegate to the
 * five-argument form, which needs an http-prefixed URL and an available network before it launches
 * anything.
 */
package com.baidu.ks.videosearch.page.web;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.ks.util.NetworkUtils;
import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.toast.ToastUtils;
import com.baidu.ks.videosearch.R;

public class WebUtils {
    public static final String BAIDU_DOMAIN = "baidu.com";
    public static final int CALLBACK_SUCCESS = 1;
    public static final int CALLBACK_FAILURE = 2;
    public static final String ERROR_CODE_FORMAT = "{errorCode:%s}";
    private static String TAG = "WebViewUtils";

    /**
     * The && guard skips the call when the function is undefined; e.g. jsName "cb" with content
     * "{a:1}" gives "javascript: window.cb&& window.cb({a:1})".
     */
    public static void loadJs(BaseWebView view, String jsName, String content) {
        if (view == null) return;
        String u = "javascript: window."
                + jsName
                + "&& window."
                + jsName;
        if (TextUtils.isEmpty(content)) {
            u += "()";
        } else {
            // Single quotes are removed rather than escaped, so {msg:'ok'} is passed as {msg:ok}.
            if(content.contains("'")){
                content = content.replace("'", "");
            }
            u += "(" + content + ")";
        }
        if (GlobalConfig.DEBUG) {
            Log.d(TAG, "JS_URL: " + u);
        }
        view.loadUrl(u);
    }

    /**
     * Same URL construction as the BaseWebView overload, here for a SystemWebView.
     */
    public static void loadJs(SystemWebView view, String jsName, String content) {
        if (view == null) return;
        String u = "javascript: window."
                + jsName
                + "&& window."
                + jsName;
        if (TextUtils.isEmpty(content)) {
            u += "()";
        } else {
            if(content.contains("'")){
                content = content.replace("'", "");
            }
            u += "(" + content + ")";
        }
        if (GlobalConfig.DEBUG) {
            Log.d(TAG, "JS_URL: " + u);
        }
        view.loadUrl(u);
    }

    public static void startWebActivity(Context context, String url) {
        startWebActivity(context, url, "", false, false);
    }

    public static void startWebActivity(Context context, String url, String title) {
        startWebActivity(context, url, title, false, false);
    }

    public static void startWebActivity(Context context, String url, boolean fullScreen) {
        startWebActivity(context, url, "", false, fullScreen);
    }

    public static void startWebActivity(Context context, String url, String title, boolean download, boolean fullScreen) {

        // The prefix test also admits "https"; an empty or non-http URL returns without any
        // feedback.
        if (TextUtils.isEmpty(url) || !url.toLowerCase().startsWith("http")) {
            return;
        } else {
            // When offline, a toast is shown instead of starting the activity.
            if (NetworkUtils.isNetworkAvailable(GlobalConfig.appContext)) {
                context.startActivity(WebActivity.createIntent(context, url, title, download, fullScreen, null));
            } else {
                ToastUtils.showToast(GlobalConfig.appContext, R.string.network_unavailable);
            }
        }
    }

    public static boolean isBaiduUrl(String url){
        // A URL with no host, such as a relative path, yields false.
        String domain = Uri.parse(url).getHost();
        // only the domain itself or its subdomains, not hosts that merely end with the same letters
        return !TextUtils.isEmpty(domain)
                && (domain.equals(BAIDU_DOMAIN) || domain.endsWith("." + BAIDU_DOMAIN));
    }
}
