package com.letv.pp.utils;

import android.util.Log;

/**
 * Stand-in for the CDE library's log: formats the message with String.format and writes it to
 * logcat.
 */
public class LogTool {
    public static void i(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    private static String format(String format, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(format);
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return String.valueOf(format);
        }
    }
}
