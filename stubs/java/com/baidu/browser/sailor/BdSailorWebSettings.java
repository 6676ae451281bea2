/*
 * Stand-in for the browser kernel SDK's web settings (vendor code, not served by any registry):
 * each setting is handed on to the android.webkit settings of the web view it belongs to. The
 * kernel's own settings (back-forward gesture, ad blocking, full-screen page video, night mode)
 * have nothing to go to in android.webkit and change nothing.
 */
package com.baidu.browser.sailor;

import android.webkit.WebSettings;

public class BdSailorWebSettings implements ISailorWebSettingsExt {

    /**
     * Setters write straight through to the inner view's android.webkit settings, so a user agent
     * set here is what getUserAgentString returns.
     */
    private final WebSettings settings;

    BdSailorWebSettings(WebSettings settings) {
        this.settings = settings;
    }

    public void setLightTouchEnabled(boolean enabled) {
        settings.setLightTouchEnabled(enabled);
    }

    public void setNeedInitialFocus(boolean flag) {
        settings.setNeedInitialFocus(flag);
    }

    public void setJavaScriptEnabled(boolean flag) {
        settings.setJavaScriptEnabled(flag);
    }

    public void setLoadsImagesAutomatically(boolean flag) {
        settings.setLoadsImagesAutomatically(flag);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        settings.setLoadWithOverviewMode(overview);
    }

    public void setUseWideViewPort(boolean use) {
        settings.setUseWideViewPort(use);
    }

    public void setSupportZoom(boolean support) {
        settings.setSupportZoom(support);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        settings.setBuiltInZoomControls(enabled);
    }

    public void setSupportMultipleWindows(boolean support) {
        settings.setSupportMultipleWindows(support);
    }

    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        settings.setMediaPlaybackRequiresUserGesture(require);
    }

    public void setCacheMode(int mode) {
        settings.setCacheMode(mode);
    }

    public void setDatabaseEnabled(boolean flag) {
        settings.setDatabaseEnabled(flag);
    }

    public void setDomStorageEnabled(boolean flag) {
        settings.setDomStorageEnabled(flag);
    }

    public void setAppCacheEnabled(boolean flag) {
        settings.setAppCacheEnabled(flag);
    }

    public void setGeolocationDatabasePath(String databasePath) {
        settings.setGeolocationDatabasePath(databasePath);
    }

    public void setDatabasePath(String databasePath) {
        settings.setDatabasePath(databasePath);
    }

    public void setAppCachePath(String appCachePath) {
        settings.setAppCachePath(appCachePath);
    }

    public void setAllowFileAccess(boolean allow) {
        settings.setAllowFileAccess(allow);
    }

    public void setDefaultTextEncodingName(String encoding) {
        settings.setDefaultTextEncodingName(encoding);
    }

    public void setDefaultZoom(com.baidu.webkit.sdk.WebSettings.ZoomDensity zoom) {
        // The vendor constant is matched to the android.webkit one by name, and valueOf throws
        // IllegalArgumentException for a name android.webkit lacks; the two setters below do the
        // same.
        settings.setDefaultZoom(WebSettings.ZoomDensity.valueOf(zoom.name()));
    }

    public void setRenderPriority(com.baidu.webkit.sdk.WebSettings.RenderPriority priority) {
        settings.setRenderPriority(WebSettings.RenderPriority.valueOf(priority.name()));
    }

    public void setPluginState(com.baidu.webkit.sdk.WebSettings.PluginState state) {
        settings.setPluginState(WebSettings.PluginState.valueOf(state.name()));
    }

    public String getUserAgentString() {
        return settings.getUserAgentString();
    }

    public void setUserAgentString(String ua) {
        settings.setUserAgentString(ua);
    }

    public void setBackForwardGesture(boolean enabled) {
    }

    @Override
    public void setAdBlockEnabledExt(boolean enabled) {
    }

    @Override
    public void setPlayVideoInFullScreenModeExt(boolean enabled) {
    }

    @Override
    public void setNightModeEnabledExt(boolean enabled) {
    }
}
