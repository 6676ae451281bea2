/*
 * Stand-in for the web kernel SDK's settings constants (vendor code, not served by any registry):
 * the values the app sets; BdSailorWebSettings hands each on to android.webkit's of the same name.
 */
package com.baidu.webkit.sdk;

public final class WebSettings {

    public enum ZoomDensity { FAR }

    public enum RenderPriority { HIGH }

    public enum PluginState { ON }

    private WebSettings() {
    }
}
