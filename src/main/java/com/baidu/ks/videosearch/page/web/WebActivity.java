/*
 * Shows a web page in the inherited webView and connects it to the app's statistics, sharing,
 * login and video player. createIntent packs the URL, title and flags. readIntentExtras installs
 * the chrome and view clients, the "Xsw" script bridge and an optional download listener, then
 * reads the extras back under the same keys. The view client keeps currentUrl2 on the page being
 * loaded, and both the bridge and the video player choice depend on it. Page scripts register
 * callbacks through putCallback, and the share flow answers them through ids 1, 2 and 3 in
 * jsCallbacks.
 */
package com.baidu.ks.videosearch.page.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.baidu.browser.sailor.BdSailorWebChromeClientExt;
import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.browser.sailor.BdSailorWebViewClientExt;
import com.baidu.ks.util.ActivityCleaner;
import com.baidu.ks.util.CollectionUtils;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.util.DeviceChecker;
import com.baidu.ks.util.StatusBarUtils;
import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.login.AccountManager;
import com.baidu.ks.network.OptimizedConfigV1;
import com.baidu.ks.network.ShareV2;
import com.baidu.ks.config.ConfigManager;
import com.baidu.ks.videosearch.page.share.ShareInfo;
import com.baidu.ks.videosearch.page.share.ShareManager;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.videosearch.page.web.play.VideoPlayerFactory;
import com.baidu.sofire.ac.FH;
import com.baidu.webkit.sdk.WebResourceRequest;
import com.baidu.webkit.sdk.WebResourceResponse;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class WebActivity extends BaseWebActivity {

    private static final String PAGE_HONGBAO = "hongbao";
    private static final String PAGE_GUOYUAN = "guoyuan";
    /**
     * Template for the local player page; the download listener replaces both placeholders with
     * URI-encoded values.
     */
    private static final String WEB_PLAYER_URL = "file:///android_asset/web_player_page?src={url}&title={title}";

    private String url;
    private boolean needDownload;
    /**
     * The latest http or https URL being loaded, updated both before loading and when the page
     * starts; the bridge checks its host.
     */
    private String currentUrl2;

    private VideoPlayerFactory videoPlayerFactory;
    private OptimizedConfigV1 optimizedConfig;

    private View contentView;
    private boolean pageLoading = false;
    private int lastVisibleHeight;
    private String webTitle = "";
    private String shareUrl = "";
    private boolean pendingShareResult = false;

    /**
     * Set by createLoadingDialog and read by share to fill in the share page, source and invite
     * code; null means a plain "web" share.
     */
    private ReferInfo referInfo;

    /**
     * Page script callbacks by id: 1 is share success, 2 is the share result, 3 is the chosen
     * share item. Putting the same id again replaces the earlier callback.
     */
    private Map<Integer, String> jsCallbacks = new HashMap<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // After request code 1111 with a logged-in account, cookies are added again for the
        // current URL before the reload, so the reloaded page gets them.
        if (requestCode == 1111 && AccountManager.getInstance().isLoggedIn()) {
            webView.setupCookie(webView.getUrl());
            webView.reload();
        }
    }

    /**
     * These extra keys must match the ones read in readIntentExtras; an empty refer is left out of
     * the intent.
     */
    public static Intent createIntent(Context from, String url, String title, boolean needDownload, boolean fullscreen, String refer) {
        Intent intent = new Intent(from, WebActivity.class);
        intent.putExtra("url_key", url);
        intent.putExtra("web_title", title);
        intent.putExtra("full_screen_key", fullscreen);
        intent.putExtra("need_download_key", needDownload);
        if (!TextUtils.isEmpty(refer)) {
            intent.putExtra("refer", refer);
        }
        return intent;
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();

        // The content view must already be inflated, since its first child is used right away.
        initLayoutListener();

        webView.setWebChromeClient(new BaseWebChromeClient() {
            @Override
            public void onReceivedTitle(final BdSailorWebView view, final String title) {
                super.onReceivedTitle(view, title);
                // 只监听包含404、500或Error的标题
                if (!TextUtils.isEmpty(title) && (title.contains("404") || title.contains("500") || title.contains("Error"))) {
                    // The match is on substrings, so a title such as "Top 500 clips" is reported
                    // too. Here url is the field holding the intent URL, not the page that sent
                    // the title; -1 marks that there is no error code.
                    KSStat.onWebError(getPageName(), url, -1, title);
                }
            }
        });

        webView.setWebChromeClientExt(new BdSailorWebChromeClientExt());
        webView.setWebViewClient(new BaseWebViewClient() {
            @Override
            public void onPageStarted(BdSailorWebView bdSailorWebView, String url, Bitmap favicon) {
                super.onPageStarted(bdSailorWebView, url, favicon);
                // The parameter url hides the field, so currentUrl2 gets the page that is
                // starting, while the intent URL stays the same.
                currentUrl2 = url;
                updateVideoPlayer(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(BdSailorWebView bdSailorWebView, String requestedUrl) {
                // 拦截scheme是http或https的链接处理
                Uri uri = Uri.parse(requestedUrl);
                // Only web schemes update currentUrl2 and release the current player; other
                // schemes leave both as they are. Whether to load is still decided by the base
                // client.
                if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                    currentUrl2 = requestedUrl;
                    if (null != videoPlayerFactory) {
                        videoPlayerFactory.release();
                    }
                }
                return super.shouldOverrideUrlLoading(bdSailorWebView, requestedUrl);
            }

            @Override
            public void onPageFinished(BdSailorWebView bdSailorWebView, String url) {
                // pageLoading is cleared before the base handler runs.
                pageLoading = false;
                super.onPageFinished(bdSailorWebView, url);
            }

            @Override
            public void onReceivedError(BdSailorWebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // Only these three error codes are reported; all others are left to the base
                // client.
                if (errorCode == -2
                        || errorCode == -6
                        || errorCode == -8) {
                    KSStat.onWebError(getPageName(), failingUrl, errorCode, description);
                }
            }

            @Override
            public void onReceivedHttpError(BdSailorWebView bdSailorWebView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(bdSailorWebView, webResourceRequest, webResourceResponse);
                if (null != webResourceResponse) {
                    int errorCode = webResourceResponse.getStatusCode();
                    String reason = webResourceResponse.getReasonPhrase();
                    if (404 == errorCode || 500 == errorCode) {
                        // Only 404 and 500 are reported; when the request is null the intent URL
                        // is used instead.
                        KSStat.onWebError(getPageName(), null != webResourceRequest ? String.valueOf(webResourceRequest.getUrl()) : url, errorCode, reason);
                    }
                }
            }
        });

        webView.setWebViewClientExt(new BdSailorWebViewClientExt());

        JsInterface linker = new JsInterface();
        webView.addJavascriptInterface(linker, "Xsw");

        Intent intent = getIntent();
        if (null != intent) {
            String intentUrl = intent.getStringExtra("url_key");
            url = intentUrl;
            webTitle = intent.getStringExtra("web_title");
            // progressHidden comes from the full screen extra and decides below between the
            // immersive layout and a visible title bar.
            progressHidden = intent.getBooleanExtra("full_screen_key", false);
            needDownload = intent.getBooleanExtra("need_download_key", false);
            currentUrl2 = url;
            setTitleText(url);
        }
        if (needDownload) {
            webView.setDownloadListener(new BrowserDownloadListener() {
                @Override
                public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    webView.setDownloadListener(null);
                    if (!TextUtils.isEmpty(url)) {
                        String realUrl =
                                WEB_PLAYER_URL.replace("{url}", Uri.encode(url))
                                        .replace("{title}", Uri.encode(webTitle));
                        setTitleText(realUrl);
                    }
                }
            });
        }

        if (!TextUtils.isEmpty(webTitle)) {
            setTitle(webTitle);
        }

        if (progressHidden) {
            setTitleBarVisibility(View.GONE);
            applyFullScreen();
        } else {
            StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, titleBarView);
            StatusBarUtils.setStatusBarColorAndAlpha(this, Color.WHITE, 0);
            setTitleBarVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onLeftButtonClick(View view) {
        handleBack();
    }

    /**
     * Detaches the web view first. If there is history, it goes back, hides the second left button
     * when no history is left, and marks the page as loading while leaving any full-screen player.
     * If there is no history, it closes with RESULT_OK.
     */
    public void handleBack() {
        detachWebView();
        if (webView.canGoBack()) {
            webView.goBack();
            onBackNavigated();
            onBackFinished();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onSecondLeftButtonClick(View view) {
        detachWebView();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onBackNavigated() {
        if (!webView.canGoBack()) {
            setSecondLeftButtonVisible(false);
        }
    }

    /**
     * The second left button appears only when there is history to go back through.
     */
    @Override
    public void onPageReady() {
        if (webView.canGoBack()) {
            setSecondLeftButtonVisible(true);
        }
    }

    @Override
    protected void onBackFinished() {
        pageLoading = true;
        if (videoPlayerFactory != null) {
            videoPlayerFactory.exitFullScreen();
        }
    }

    @Override
    protected void onRightButtonClick(View view) {
        if (!TextUtils.isEmpty(shareUrl)) {
            WebViewUtils.openWebPage(this, shareUrl);
        }
    }

    @Override
    protected void onDestroy() {
        // Each lifecycle method wraps its body in matching enter and exit trace calls with the
        // same method name.
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onDestroy");

        // The web view is detached before the base teardown runs; afterwards the shared
        // ShareManager is asked to clear its callback.
        detachWebView();
        super.onDestroy();
        ActivityCleaner.clean(this);
        ShareManager.getInstance().clearCallback();

        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onDestroy");
    }

    @Override
    protected void onResume() {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onResume");

        detachWebView();

        super.onResume();
        // A share success with code 10 is held until the user comes back here, then reported once
        // as success and cleared.
        if (pendingShareResult) {
            notifyShareResult(true);
            pendingShareResult = false;
        }

        // Applies the immersive flags again on every resume; this does nothing unless the page is
        // full screen.
        applyFullScreen();

        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onResume");
    }

    @Override
    public void onBackPressed() {
        // 若全屏的话，先退出非全屏模式
        if (videoPlayerFactory != null && videoPlayerFactory.exitFullScreen()) {
            // A true return means the player has left full screen, and the back press stops here.
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onPause");

        super.onPause();

        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onPause");
    }

    private void detachWebView() {
        if (webView != null) {
            ActivityCleaner.detach(webView, this);
        }
    }

    public void attachWebView() {
        if (webView != null) {
            ActivityCleaner.attach(webView, this);
        }
    }

    /**
     * Bridge object that readIntentExtras registers under the name "Xsw".
     */
    public class JsInterface {

        // 供页面调用，仅在当前页面域名匹配时返回FH处理后的参数
        @android.webkit.JavascriptInterface
        public String wgz(String jsMeta) {
            // Returns "" when currentUrl2 is empty, when its host is not under ".site.example", or
            // when anything in the try throws. Otherwise it builds {js, url, c, a} from the script
            // argument, the current URL, getDeviceId and getUserId, and returns the result of
            // FH.xgz on that JSON text. The "" + prefix turns a null id into the text "null", so
            // the key is kept instead of being removed by put.
            if (TextUtils.isEmpty(currentUrl2)) {
                return "";
            }
            Uri uri = Uri.parse(currentUrl2);
            String host = uri.getHost();
            if (TextUtils.isEmpty(host) || !host.endsWith(".site.example")) {
                return "";
            }
            String qx = "";
            try {
                JSONObject obj = new JSONObject();
                obj.put("js", jsMeta);
                obj.put("url", currentUrl2);
                String deviceId = getDeviceId();
                obj.put("c", "" + deviceId);
                String userId = getUserId();
                obj.put("a", "" + userId);
                qx = FH.xgz(WebActivity.this, obj.toString());
            } catch (Throwable th) {
                th.printStackTrace();
            }
            return qx;
        }

        public String getDeviceId() {
            return com.baidu.android.common.d.a_2.a(WebActivity.this);
        }

        public String getUserId() {
            return AccountManager.getInstance().getUid();
        }
    }

    /**
     * 执行share调用
     */
    public void share(String shareStr, String loginFlag) {
        // The input is parsed as JSON first, so bad text fails with JSONException before
        // LoganSquare reads it. Both parse errors are only printed, and the page gets no result.
        // From referInfo, only "guoyuan" and "hongbao" are kept as the share page; any other
        // value, or no referInfo, becomes "web". The click is counted before the menu opens, and
        // only a loginFlag of exactly "1" is passed as true.
        if (TextUtils.isEmpty(shareStr)) {
            return;
        }
        try {
            JSONObject entity = new JSONObject(shareStr);
            ShareV2 shareContent = com.bluelinelabs.logansquare.LoganSquare.parse(entity.toString(), ShareV2.class);
            final ShareInfo shareInfo = new ShareInfo();
            shareInfo.setOriginType(4);
            shareInfo.setFromNative(false);
            if (null != referInfo) {
                if (PAGE_GUOYUAN.equals(referInfo.page)) {
                    shareInfo.setPage(PAGE_GUOYUAN);
                } else if (PAGE_HONGBAO.equals(referInfo.page)) {
                    shareInfo.setPage(PAGE_HONGBAO);
                } else {
                    shareInfo.setPage("web");
                }
                shareInfo.setFrom(referInfo.from);
                shareInfo.setInviteCode(referInfo.inviteCode);
            } else {
                shareInfo.setPage("web");
            }
            KSStat.onShareClick(shareInfo.getPage(), 4, null, null, shareInfo.getFrom(), shareInfo.getInviteCode(), shareInfo.getExtra());

            ShareManager.getInstance().openShareMenu(this, shareContent, "1".equals(loginFlag), shareInfo, i -> handleShareResult(i), new ShareManager.ShareCallback() {

                @Override
                public void onSuccess(int code) {
                    // Code 10 holds the success until onResume; any other code reports success
                    // right away.
                    if (code == 10) {
                        pendingShareResult = true;
                    } else {
                        notifyShareResult(true);
                    }
                }

                @Override
                public void onFailure() {
                    notifyShareResult(false);
                }

                @Override
                public void onCancel2() {
                    notifyShareResult(false);
                }

                @Override
                public void onStart2() {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A QR code choice counts as success at once; every choice, QR code included, is then reported
     * to callback 3.
     */
    private void handleShareResult(int type) {
        if (type == ShareManager.SHARE_TYPE_QRCODE) {
            callShareSuccess();
        }
        onItemSelected(type);
    }

    /**
     * 添加Js回调方法
     *
     * @param id       回调id
     * @param callback 回调
     */
    public void putCallback(int id, String callback) {
        jsCallbacks.put(id, callback);
    }

    /**
     * Sends an empty object "{}" to callback 1 and then a success to callback 2; if callback 1 is
     * not registered, neither is sent.
     */
    private void callShareSuccess() {
        String callback = jsCallbacks.get(1);
        if (!TextUtils.isEmpty(callback)) {
            JSONObject jsonObject = new JSONObject();
            WebViewUtils.callJs(webView, callback, jsonObject.toString());
            notifyShareResult(true);
        }
    }

    /**
     * 通知分享结果
     *
     * @param result 分享结果
     */
    public void notifyShareResult(boolean result) {
        String callback = jsCallbacks.get(2);
        if (!TextUtils.isEmpty(callback)) {
            // Sent as an object literal with an unquoted key, for example {errorCode:1} for
            // success and {errorCode:0} otherwise.
            String resultJson = String.format("{errorCode:%s}", result ? "1" : "0");
            WebViewUtils.callJs(webView, callback, resultJson);
        }
    }

    /**
     * 分享菜单被点击，返回菜单对应的类型
     */
    public void onItemSelected(int type) {
        String callback = jsCallbacks.get(3);
        if (!TextUtils.isEmpty(callback)) {
            // For example, type 3 becomes {type:3}.
            String resultJson = String.format("{type:%d}", type);
            WebViewUtils.callJs(webView, callback, resultJson);
        }
    }

    /**
     * Login results end the share flow: the page gets the result, and ShareManager gets success or
     * failure with type 8.
     */
    @Override
    protected void onLoginSuccess() {
        notifyShareResult(true);
        ShareManager.getInstance().onShareSuccess(8);
    }

    @Override
    protected void onLoginFailed() {
        notifyShareResult(false);
        ShareManager.getInstance().onShareFailure(8);
    }

    /**
     * Only reads the refer info used by share; no dialog is shown. Empty input or bad JSON leaves
     * the previous referInfo unchanged, because the new object is made only after parsing
     * succeeds. Missing keys become "" through optString.
     */
    public void createLoadingDialog(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                referInfo = new ReferInfo();
                referInfo.from = obj.optString("from");
                referInfo.inviteCode = obj.optString("inviteCode");
                referInfo.page = obj.optString("page");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected HashMap<String, String> getStatExtras() {
        // The statistics extras carry only the intent URL.
        HashMap<String, String> params = new HashMap<>();
        params.put("url", url);
        return params;
    }

    /**
     * The config is read lazily and read again on later calls while it is still null. A host that
     * ends with any listed suffix, compared without regard to case, gets no custom player; any
     * other host gets the lazily created factory. With the entry "example.com", both
     * "M.Example.com" and "myexample.com" match, because the check is a plain suffix test. An
     * empty host leaves the current factory setting as it is.
     */
    private void updateVideoPlayer(String url) {
        if (null == optimizedConfig) {
            optimizedConfig = ConfigManager.getInstance().getObject(PreferenceKey.OPTIMIZED_CONFIG, OptimizedConfigV1.class);
        }
        if (null == optimizedConfig || CollectionUtils.isEmpty(optimizedConfig.list) || TextUtils.isEmpty(url)) {
            return;
        }
        List<String> hosts = optimizedConfig.list;
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (!TextUtils.isEmpty(host)) {
            boolean inDomain = false;
            int length = hosts.size();
            for (int i = 0; i < length; i++) {
                if (host.toLowerCase().endsWith(hosts.get(i).toLowerCase())) {
                    inDomain = true;
                    break;
                }
            }
            if (!inDomain) {
                if (null == videoPlayerFactory) {
                    videoPlayerFactory = new VideoPlayerFactory(webView, layoutHolder.getContainer());
                }
                webView.setVideoPlayerFactory(videoPlayerFactory);
            } else {
                webView.setVideoPlayerFactory(null);
            }
        }
    }

    private void initLayoutListener() {
        FrameLayout content = findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onLayoutChanged();
            }
        });
    }

    /**
     * Applies full screen again when the visible height changes by more than 100dp in either
     * direction; smaller changes only record the new height. lastVisibleHeight starts at 0, so the
     * first layout triggers it whenever the visible height is over 100dp. For example, if 100dp is
     * 300px, a drop from 1920 to 1100 triggers it.
     */
    private void onLayoutChanged() {
        int visibleHeight = getVisibleHeight();
        if (visibleHeight != lastVisibleHeight) {
            if (lastVisibleHeight - visibleHeight > DensityUtils.dp2px(this, 100)) {
                applyFullScreen();
            } else {
                if (visibleHeight - lastVisibleHeight > DensityUtils.dp2px(this, 100)) {
                    applyFullScreen();
                }
            }
            lastVisibleHeight = visibleHeight;
        }
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // The window frame height, plus 25dp from KitKat on.
        return r.bottom - r.top + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? DensityUtils.dp2px(this, 25) : 0);
    }

    private void applyFullScreen() {
        // Does nothing unless the page was opened full screen and a root view exists. Then it
        // hides the status and navigation bars in sticky immersive mode and adjusts for a notch.
        if (progressHidden && null != getRootView2() && null != getRootView2().getRootView()) {
            getRootView2().getRootView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (DeviceChecker.hasNotch(this)) {
                DeviceChecker.adaptNotch(this);
            }
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        XrayTraceInstrument.enterOnWindowFocusChanged(this, hasFocus);

        super.onWindowFocusChanged(hasFocus);

        XrayTraceInstrument.exitOnWindowFocusChanged(this);
    }

    @Override
    protected String getPageName() {
        // Used as the page name in this activity's web error reports.
        return "web";
    }
}
