/*
 * Stand-in for the browser kernel SDK's entry (vendor code, not served by any registry): the
 * kernel features the app switches on or off (GEO, ADBLOCK, SSL) and its global settings. They are
 * kept here; the android.webkit views that stand in for the kernel have no such switches.
 */
package com.baidu.browser.sailor;

import java.util.HashSet;
import java.util.Set;

public class BdSailor {

    private static final BdSailor INSTANCE = new BdSailor();

    private final Set<String> features = new HashSet<>();
    private final BdSailorSettings settings = new BdSailorSettings();

    public static BdSailor getInstance() {
        return INSTANCE;
    }

    public synchronized void enableFeature(String feature) {
        features.add(feature);
    }

    public synchronized void disableFeature(String feature) {
        features.remove(feature);
    }

    public BdSailorSettings getSailorSettings() {
        return settings;
    }
}
