package com.letv.sdk.config;

import com.letv.sdk.utils.PreferencesManager;

/**
 * The SDK's channel parameters, and its level.
 */
public class AppConfig {
    public static final String p1 = "0";
    public static final String p2 = "00";
    public static final String p3 = "";
    public static final String authorities = "com.letv.sdk.datastatistics";
    public static final int cdePort = 6990;
    public static final String cdeAppId = "0";
    private static final String PCODE = "";

    public static String getPcode() {
        return PCODE;
    }

    /**
     * The level of this development SDK: the number of times it has been started, which
     * LetvPlayerSDK counts up to 30.
     */
    public static int getSdkLevel() {
        return PreferencesManager.getInstance().getStartedTimesController();
    }

    public static boolean isDebug() {
        return com.letv.sdk.config.DeveloperEnvironment.isDeveloperEnvironment();
    }
}
