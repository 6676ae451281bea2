/*
 * A Sailor web view configured at construction: every constructor calls init, which stores the
 * context and applies settings for JavaScript, zoom, multiple windows, storage, caching, a
 * user-agent suffix and view behaviour. setupCookie, which the activity and fragment call before
 * loading or reloading, writes cookies into the engine's CookieManager for hosts ending in
 * .baidu.com. These are the cookies kept in the app's persistent store for that host, fixed
 * app-info cookies built by getBaiduCookie, and login cookies for each authorized domain when
 * present.
 */
package com.baidu.ks.videosearch.page.web;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.browser.sailor.BdSailor;
import com.baidu.browser.sailor.BdSailorWebSettings;
import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.browser.sailor.ISailorWebSettingsExt;
import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.network.cookie.PersistentCookieStore;
import com.baidu.ks.network.ua.UserAgentUtils;
import com.baidu.ks.config.ConfigManager;
import com.baidu.ks.util.NetworkUtils;
import com.baidu.ks.videosearch.page.web.play.VideoPlayerFactory;
import com.baidu.sapi2.utils.SapiUtils;
import com.baidu.webkit.sdk.CookieManager;
import com.baidu.webkit.sdk.WebSettings;

import java.util.List;

import okhttp3.Cookie;

public class BaseWebView extends BdSailorWebView {

    private Context mContext;
    private VideoPlayerFactory mVSVideoPlayerFactory;

    /**
     * The app-wide store is taken from GlobalConfig.application rather than the view's context, so
     * every web view reads the same cookies.
     */
    private final PersistentCookieStore cookieStore = PersistentCookieStore.getInstance(GlobalConfig.application);

    public BaseWebView(Context context) {
        super(context);
        init(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public void init(Context context) {
        // mContext must be set before initSettings, which reads it for the network check and the
        // storage directories.
        mContext = context;
        initSettings();
    }

    public void initSettings() {
        BdSailorWebSettings webSettings = getSettings();
        ISailorWebSettingsExt webSettingsExt = getSettingsExt();

        webSettingsExt.setAdBlockEnabledExt(true);
        webSettings.setLightTouchEnabled(false);
        webSettings.setNeedInitialFocus(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        // With multiple windows on, pages opening new windows reach onCreateWindow in the chrome
        // clients.
        webSettings.setSupportMultipleWindows(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false); //允许系统自动播放
        webSettingsExt.setPlayVideoInFullScreenModeExt(false);

        initSailorFeature();

        // 有网络时默认缓存策略，无网络时优先使用缓存
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            getSettings().setCacheMode(-1);
        } else {
            getSettings().setCacheMode(1);
        }

        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // Storage paths go to the app's private directories under names databases, geolocation and
        // appcache.
        if (mContext != null) {
            String databasePath = mContext.getDir("databases", Context.MODE_PRIVATE).getPath();
            String geoPath = mContext.getDir("geolocation", Context.MODE_PRIVATE).getPath();
            String appCaceDir = mContext.getDir("appcache", Context.MODE_PRIVATE).getPath();
            webSettings.setGeolocationDatabasePath(geoPath);
            webSettings.setDatabasePath(databasePath);
            webSettings.setAppCachePath(appCaceDir);
        }
        // This setting is global on the BdSailor singleton, so it affects every Sailor web view,
        // not only this one.
        BdSailor.getInstance().getSailorSettings().setJavaScriptEnabledOnFileScheme(true);
        webSettings.setBackForwardGesture(false);
        webSettingsExt.setNightModeEnabledExt(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        // The app's suffix is appended to the engine's default user agent rather than replacing
        // it.
        String ua = webSettings.getUserAgentString();
        ua += UserAgentUtils.getWebUserAgentString(getContext());
        webSettings.setUserAgentString(ua);

        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        requestFocusFromTouch();
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    private void initSailorFeature() {
        // Features are switched on the shared BdSailor instance, so each new view re-applies the
        // same global state.
        BdSailor.getInstance().enableFeature("GEO");
        BdSailor.getInstance().enableFeature("ADBLOCK");
        BdSailor.getInstance().disableFeature("SSL");
    }

    public void setupCookie(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String requestHost = Uri.parse(url).getHost();
        if (!TextUtils.isEmpty(requestHost) && requestHost.endsWith(".baidu.com")) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Starts from the cookies stored for this exact host, then appends the app-info
            // cookies so they are written in the same loop.
            List<Cookie> cookies = cookieStore.get(requestHost);

            cookies.add(getBaiduCookie("_T", GlobalConfig.appKey, false));
            cookies.add(getBaiduCookie("_VC", String.valueOf(GlobalConfig.versionCode), false));
            cookies.add(getBaiduCookie("_V", GlobalConfig.sourceTag, false));
            cookies.add(getBaiduCookie("_C", GlobalConfig.statChannel, false));
            cookies.add(getBaiduCookie("_CH", GlobalConfig.channelName, false));
            cookies.add(getBaiduCookie("_S", GlobalConfig.sessionId, false));

            // The preview cookie is added only in debuggable builds with the debug preference
            // turned on.
            if (GlobalConfig.isDebuggable && ConfigManager.getInstance().getBoolean(PreferenceKey.DEBUG_ORP_PREVIEW)) {
                cookies.add(getBaiduCookie("orp_preview", "1", false));
            }

            // Login cookies are written to each domain SapiUtils authorizes, not to requestHost,
            // and only when a token is present.
            if (!TextUtils.isEmpty(SapiUtils.getCookiePtoken())) {
                for (String domain : SapiUtils.getAuthorizedDomainsForPtoken(getContext())) {
                    cookieManager.setCookie(domain, SapiUtils.buildPtokenCookie(domain, SapiUtils.getCookiePtoken()));
                }
            }

            if (!TextUtils.isEmpty(SapiUtils.getCookieBduss())) {
                for (String domain : SapiUtils.getAuthorizedDomains(getContext())) {
                    cookieManager.setCookie(domain, SapiUtils.buildBDUSSCookie(domain, SapiUtils.getCookieBduss()));
                }
            }
            // Every collected cookie is written under requestHost as the string form from
            // Cookie.toString.
            for (Cookie cookie : cookies) {
                cookieManager.setCookie(requestHost, cookie.toString());
            }
        }
    }

    private static final String APP_CACHE_PATH = "appcache";
    private static final String APP_DATABASE_PATH = "databases";
    private static final String APP_GEO_PATH = "geolocation";

    /**
     * Builds a cookie scoped to domain baidu.com and path "/"; it is marked secure only when
     * asked, and every caller here passes false.
     */
    private Cookie getBaiduCookie(String cookieName, String cookieValue, boolean secure) {
        Cookie.Builder builder = new Cookie.Builder().domain("baidu.com")
                .path("/")
                .name(cookieName)
                .value(cookieValue);
        if (secure) {
            builder.secure();
        }
        return builder.build();
    }
}
