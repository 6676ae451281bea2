package com.baidu.ks.log;

import android.util.Log;

/**
 * App 日志入口：writes each line to logcat under its tag.
 */
public class AppLogger {

    /** Verbose. */
    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    /** Same as {@link #verbose}. */
    public static void v(String tag, String msg) {
        verbose(tag, msg);
    }

    /** Debug. */
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** Same as {@link #debug}. */
    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    /** Same as {@link #debug}. */
    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    /** Info. */
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    /** Same as {@link #info}. */
    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    /** Warning. */
    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    /** Same as {@link #warn}. */
    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    /** Error. */
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    /** Same as {@link #error}. */
    public static void e(String tag, String msg) {
        error(tag, msg);
    }
}
