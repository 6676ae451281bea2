package com.ixraren.download.util;

import android.util.Log;

/**
 * Log of the speed-test SDK. Until init is called, messages go to logcat only; after it they are
 * also appended to "speedtest.log" in the FileCacheManager folder.
 */
public class Logger {
    private static final String TAG = "speedtest";
    private static volatile boolean toFile = false;

    public static void init() {
        toFile = FileCacheManager.getInstance().getCacheDir() != null;
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
        if (toFile) {
            FileCacheManager.getInstance().append("speedtest.log", System.currentTimeMillis() + " " + msg + "\n");
        }
    }
}
