/*
 * Static wrappers over android.util.Log: most write under the fixed tag BdCore, the rest under a
 * tag the caller passes.
 */
package com.baidu.browser.core.util;

import android.util.Log;

/**
 * Log helpers of the core, over android.util.Log.
 */
public final class LogUtil {
    private static final String TAG = "BdCore";

    private LogUtil() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void log(String tag, String msg) {
        // Writes at info level, while logWithTag writes the same pair at debug level.
        Log.i(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    public static void logError(String tag, Throwable t) {
        // The throwable's toString becomes the message and its stack trace is appended; a null
        // throwable gives the message "null".
        Log.e(tag, String.valueOf(t), t);
    }

    public static void logException(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}
