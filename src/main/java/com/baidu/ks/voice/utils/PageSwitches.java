/*
 * Page and HTTP DNS switches. isPageEnabled routes a known page name to its per-page check, and
 * each of those checks returns a constant. A null context, an empty name or an unknown name gives
 * false.
 */
package com.baidu.ks.voice.utils;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.ks.voice.api.VoiceSearchManager;

import java.util.ArrayList;
import java.util.List;

public class PageSwitches {

    public static final String CLOSE_HTTPDNS_URL_KEY = "KEY_CLOSE_HTTPDNS_URL";

    /**
     * Returns early on a null context or an empty list; otherwise the list is not read.
     */
    public static final void applyFlags(Context context, List<Integer> response) {

        if (context == null) {
            return;
        }

        if (response == null || response.size() == 0) {
            return;
        }
    }

    /**
     * Check Http DNS switch is opened.
     *
     * @return
     */
    public static boolean isHttpDnsEnabled() {
        // The result is true on every path, whatever the context or isDnsCheckEnabled yields.
        Context context = VoiceSearchManager.getApplicationContext();
        if(context != null && !PageSwitches.isDnsCheckEnabled(context)) {
            return true;
        } else {
            return true;
        }
    }

    /**
     * Check Api is opened or closed.
     */
    public static boolean isPageEnabled(Context context, String pageName) {

        if (context == null || TextUtils.isEmpty(pageName)) {
            return false;
        }

        // Matching is exact and case-sensitive.
        if ("home".equals(pageName)) {
            return isHomeEnabled(context);
        } else if ("feed".equals(pageName)) {
            return isFeedEnabled(context);
        } else if ("land".equals(pageName)) {
            return isLandEnabled(context);
        } else if ("searchResult".equals(pageName)) {
            return isSearchResultEnabled(context);
        } else if ("nav_main".equals(pageName)) {
            return isNavMainEnabled(context);
        } else if ("ime".equals(pageName)) {
            return isImeEnabled(context);
        } else if ("nav_set".equals(pageName)) {
            return isNavSetEnabled(context);
        }

        return false;
    }

    //Default Switches
    public static boolean isDefaultEnabled(Context ctx) {
        return true;
    }

    public static boolean isDisabledByDefault(Context ctx) {
        return false;
    }

    public static boolean isHomeEnabled(Context ctx) {
        return true;
    }

    public static boolean isFeedEnabled(Context ctx) {
        return true;
    }

    public static boolean isSearchResultEnabled(Context ctx) {
        return true;
    }

    public static boolean isImeEnabled(Context ctx) {
        return true;
    }

    //VMAP Switches
    public static boolean isNavMainEnabled(Context ctx) {
        return true;
    }

    public static boolean isNavSetEnabled(Context ctx) {
        return true;
    }

    public static boolean isLandEnabled(Context ctx) {
        return true;
    }

    public static boolean isDnsCheckEnabled(Context ctx) {
        return true;
    }

    /**
     * Get Blocked Url List.
     */
    public static List<String> getBlockedUrlList(Context ctx) {
        // Returns a new empty mutable list on each call, so a caller can add to it without
        // affecting other callers.
        return new ArrayList<String>();
    }
}
