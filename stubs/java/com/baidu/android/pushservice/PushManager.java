package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Stand-in for the vendor push SDK's entry. No push service can be had: startWork records the
 * API key (the phone makers' proxy channels can't be had either, so enabling one does nothing),
 * and no channel is ever bound (getBindType 0).
 */
public class PushManager {
    private static String apiKey;

    public static void enableXiaomiProxy(Context context, boolean enable, String appId, String appKey) {
    }

    public static void enableHuaweiProxy(Context context, boolean enable) {
    }

    public static void enableOppoProxy(Context context, boolean enable, String appKey, String appSecret) {
    }

    public static void enableMeizuProxy(Context context, boolean enable, String appId, String appKey) {
    }

    public static synchronized void startWork(Context context, int loginType, String key) {
        apiKey = key;
    }

    public static synchronized void stopWork(Context context) {
        apiKey = null;
    }

    /** Whether startWork ran and no stopWork followed. */
    public static synchronized boolean isPushEnabled(Context context) {
        return apiKey != null;
    }

    /** 0: not bound (the stand-in binds no channel). */
    public static int getBindType(Context context) {
        return 0;
    }

}
