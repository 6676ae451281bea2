/*
 * Stand-in for the crash/ANR reporting agent's entry class (vendor SDK, not served by any
 * registry): it keeps the settings the app gives it and sends nothing.
 */
package com.baidu.xray.agent;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public final class XraySDK {

    static String sToken;
    static String sCuid;
    static int sLogcatLevel;
    static Application sApplication;
    static String sUserName;
    static int sSameCrashLimit;
    static int sCrashLimit;
    static int sAnrLimit;
    static boolean sCollectScreenshot;
    static boolean sEnableLog;
    static String sChannel;
    static boolean sSendPrivacyInformation;
    static String sAppVersionName;
    static final Map<String, String> sCustomKV = new HashMap<String, String>();

    private XraySDK() {
    }

    public static XraySDK withApplicationToken(String token) {
        sToken = token;
        return new XraySDK();
    }

    public XraySDK setCuid(String cuid) {
        sCuid = cuid;
        return this;
    }

    public XraySDK setLogcatLevel(int level) {
        sLogcatLevel = level;
        return this;
    }

    public void start(Application application) {
        sApplication = application;
    }

    public static void setUserName(String userName) {
        sUserName = userName;
    }

    public static void setUploadLimitOfSameCrashInOneday(int limit) {
        sSameCrashLimit = limit;
    }

    public static void setUploadLimitOfCrashInOneday(int limit) {
        sCrashLimit = limit;
    }

    public static void setUploadLimitOfAnrInOneday(int limit) {
        sAnrLimit = limit;
    }

    public static void setCollectScreenshot(boolean collect) {
        sCollectScreenshot = collect;
    }

    public static void setEnableLog(boolean enable) {
        sEnableLog = enable;
    }

    public static void setChannel(String channel) {
        sChannel = channel;
    }

    public static void setSendPrivacyInformation(boolean send) {
        sSendPrivacyInformation = send;
    }

    public static void setAppVersionName(String versionName) {
        sAppVersionName = versionName;
    }

    public static void setUsersCustomKV(String key, String value) {
        synchronized (sCustomKV) {
            sCustomKV.put(key, value);
        }
    }
}
