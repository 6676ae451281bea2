package com.letv.sdk.utils;

import android.util.Log;

import com.letv.sdk.config.AppConfig;

/**
 * The SDK's log: every level goes to logcat, and only in a debug build.
 */
public class Logger {

    public static void d(String tag, String msg) {
        if (AppConfig.isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String msg) {
        d("LetvSDK", msg);
    }
}
