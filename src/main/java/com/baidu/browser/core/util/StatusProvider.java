/*
 * Contract for a keyed component reporting its active, enabled and per-key support state, plus its
 * version and a reset.
 */
package com.baidu.browser.core.util;

public interface StatusProvider {
    
    public String getKey();

    public boolean isActive();
    
    public boolean isEnabled();

    public boolean isSupported(String key);

    public void reset();

    public String getVersion();
    
}
