package com.baidu.ks.library.videoview;

import android.util.Log;

import com.baidu.ks.config.GlobalConfig;

/**
 * The player's log: lines go to logcat while {@link #enabled} is set, which a debug build starts
 * with. The native player's own log follows the same flag.
 */
public class Logger {
    public static final boolean DEBUG = GlobalConfig.DEBUG;
    public static boolean enabled = DEBUG;

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(String msg) {
        log("KsPlayer", msg);
    }
}
