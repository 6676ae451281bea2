/*
 * Stand-in for the browser kernel SDK's own settings (vendor code, not served by any registry):
 * ad blocking, full-screen page video and night mode, which android.webkit does not have.
 */
package com.baidu.browser.sailor;

public interface ISailorWebSettingsExt {

    void setAdBlockEnabledExt(boolean enabled);

    void setPlayVideoInFullScreenModeExt(boolean enabled);

    void setNightModeEnabledExt(boolean enabled);
}
