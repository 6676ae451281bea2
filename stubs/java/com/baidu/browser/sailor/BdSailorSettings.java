/*
 * Stand-in for the browser kernel SDK's global settings (vendor code, not served by any
 * registry); see BdSailor.
 */
package com.baidu.browser.sailor;

public class BdSailorSettings {

    private boolean javaScriptEnabledOnFileScheme;

    public void setJavaScriptEnabledOnFileScheme(boolean enabled) {
        javaScriptEnabledOnFileScheme = enabled;
    }
}
