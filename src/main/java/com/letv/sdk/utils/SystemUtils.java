/*
 * Answers static queries on the device, the locale and the app; the app's facts are read through
 * SdkSetup's context.
 */
package com.letv.sdk.utils;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * Facts about the device and the app.
 */
public class SystemUtils {

    public static String getAppVersion() {
        Context context = SdkSetup.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any failure, a missing context included, gives an empty version.
            return "";
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static String getUserAgent() {
        // An empty version still yields "LetvSDK/ (Android ...", with the release and model filled
        // in.
        return "LetvSDK/" + getAppVersion() + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    public static boolean isHongKong() {
        // Follows the default locale's country, not the network or the SIM.
        return "HK".equalsIgnoreCase(Locale.getDefault().getCountry());
    }

    /**
     * "1" and "true" are set; anything else, null included, is not.
     */
    public static boolean parseFlag(String value) {
        // Case is ignored only for "true", so "TRUE" is set, while " 1" is not.
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }
}
