/*
 * Sets up a WebView once when it is built and, on request, adds app cookies for pages whose host
 * is under site.example. Each constructor stores the context before calling initSettings, because
 * initSettings reads that field for the network check and the storage folders. setupCookie is
 * called on its own for a URL; it takes the cookies kept in the persistent store for that host,
 * adds app cookies made by buildCookie, and writes them all into the platform CookieManager.
 */
package com.baidu.ks.videosearch.page.web;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.ks.util.NetworkUtils;
import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.login.AccountManager;
import com.baidu.ks.network.cookie.PersistentCookieStore;
import com.baidu.ks.network.ua.UserAgentUtils;
import com.baidu.ks.config.ConfigManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;

public class SystemWebView extends WebView {

    private static final String TAG = "BaseWebView";
    private static final String DIR_DATABASES = "databases";
    private static final String DIR_GEOLOCATION = "geolocation";
    private static final String DIR_APPCACHE = "appcache";

    private Context context;
    /**
     * Shared persistent store, looked up by host in setupCookie; its entries go into CookieManager
     * along with the app cookies.
     */
    private final PersistentCookieStore cookieStore = PersistentCookieStore.getInstance(GlobalConfig.application);
    private final List<String> hostList = new ArrayList<>();

    public SystemWebView(Context context) {
        super(context);
        this.context = context;
        initSettings();
    }

    public SystemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initSettings();
    }

    public SystemWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initSettings();
    }

    /**
     * Called only from the constructors, so the user agent suffix is added once per view.
     */
    private void initSettings() {
        if (null != getSettings()) {
            disableAccessibilityState();
            setBackgroundColor(0); // 设置背景色
            getSettings().setBuiltInZoomControls(false); // 设置缩放支持
            getSettings().setJavaScriptEnabled(true); // 设置JavaScript支持
            getSettings().setDomStorageEnabled(true); // 启用或禁用本地存储API
            getSettings().setUseWideViewPort(true); // 支持Vierport语义; false以respect任何Viewport在网页定义;
            // 和true使用的宽度<= 1视可见区域。
            getSettings().setLoadWithOverviewMode(true); // 是否使用过宽模式
            getSettings().setAllowFileAccess(true); // 是否允许访问文件
            getSettings().setSupportMultipleWindows(true); // 设置是否允许多窗口
            getSettings().setDefaultTextEncodingName("utf-8");// 设置编码格式
            getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR); //设置默认缩放到大
            getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH); // 设置渲染优先级大
            getSettings().setPluginState(WebSettings.PluginState.ON);

            // Adds the app suffix to the engine's default user agent rather than replacing it.
            getSettings().setUserAgentString(getSettings().getUserAgentString() + UserAgentUtils.getWebUserAgentString(getContext()));
            // setMixedContentMode exists only from Lollipop on, so older devices keep their
            // default.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            // The cache mode is chosen once, here. Online, pages use normal HTTP caching; offline,
            // any cached copy is used before the network is tried. It is not changed if the
            // connection changes later.
            if (NetworkUtils.isNetworkAvailable(context)) {
                getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
            getSettings().setDatabaseEnabled(true);
            getSettings().setDomStorageEnabled(true);

            // 应用缓存配置
            getSettings().setAppCacheEnabled(true);
            // Without a context the storage paths stay at their defaults; each getDir call creates
            // a private app folder if it is missing.
            if(context != null) {
                String databasesPath = context.getDir(DIR_DATABASES, Context.MODE_PRIVATE).getPath();
                String geolocationDatabasePath = context.getDir(DIR_GEOLOCATION, Context.MODE_PRIVATE).getPath();
                String appCachePath = context.getDir(DIR_APPCACHE, Context.MODE_PRIVATE).getPath();
                getSettings().setGeolocationDatabasePath(geolocationDatabasePath);
                getSettings().setDatabasePath(databasesPath);
                getSettings().setAppCachePath(appCachePath);
                // 512 * 10 * 1024 = 5,242,880 bytes, a 5 MiB app cache limit.
                getSettings().setAppCacheMaxSize(512 * 10 * 1024);
            }
        }

        // These run even when getSettings returned null.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        requestFocusFromTouch();
    }

    /**
     * Acts only below API 21, and only when the system accessibility manager is on; it then calls
     * the manager's non-public setState with 0 through reflection. A null manager, a missing
     * method or denied access all end in the catch and are only logged, so building the view does
     * not fail here.
     */
    private void disableAccessibilityState() {
        if (Build.VERSION.SDK_INT < 21) {
            try {
                Context context = getContext();
                if (context == null) {
                    return;
                }

                // 如果没有设置过关闭，那么就去关闭
                AccessibilityManager accessibilityManager =
                        (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);

                if (!accessibilityManager.isEnabled()) {
                    return;
                }

                Method setState =
                        accessibilityManager.getClass().getDeclaredMethod("setState", Integer.TYPE);
                setState.setAccessible(true);
                setState.invoke(accessibilityManager, 0);
            } catch (Exception e) {
                timber.log.Timber.w(e.getMessage());
            }
        }
    }

    /**
     * Does nothing for an empty URL or a host that does not end in ".site.example"; for example
     * "m.site.example" passes, while "site.example" and "othersite.example" do not. The stored
     * cookies for the host come first, then the fixed app cookies, then the optional preview and
     * login cookies, and each is set with the page host as the key.
     */
    public void setupCookie(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host) || !host.endsWith(".site.example")) {
            return;
        }

        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);

        List<Cookie> cookies = cookieStore.get(host);
        cookies.add(buildCookie("_T", GlobalConfig.appKey, false));
        cookies.add(buildCookie("_VC", String.valueOf(GlobalConfig.versionCode), false));
        cookies.add(buildCookie("_V", GlobalConfig.sourceTag, false));
        cookies.add(buildCookie("_C", GlobalConfig.statChannel, false));
        cookies.add(buildCookie("_CH", GlobalConfig.channelName, false));
        cookies.add(buildCookie("_S", GlobalConfig.sessionId, false));

        // The preview cookie is added only in debuggable builds with the debug preference set.
        if (GlobalConfig.isDebuggable && ConfigManager.getInstance().getBoolean(PreferenceKey.DEBUG_ORP_PREVIEW)) {
            cookies.add(buildCookie("orp_preview", "1", false));//h5 预览线模式
        }
        // The login cookie is the only one built secure, and it is skipped when there is no login
        // token.
        if (!TextUtils.isEmpty(AccountManager.getInstance().getBduss())) {
            cookies.add(buildCookie("BDUSS", AccountManager.getInstance().getBduss(), true));
        }

        for (Cookie ck : cookies) {
            manager.setCookie(host, ck.toString());
        }
    }

    /**
     * Every cookie gets domain site.example and path "/", so it applies to all its subdomains.
     */
    private Cookie buildCookie(String name, String value, boolean isSecure) {
        Cookie.Builder builder = new Cookie.Builder().domain("site.example").path("/").name(name).value(value);
        if (isSecure) {
            builder.secure();
        }
        return builder.build();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

}
