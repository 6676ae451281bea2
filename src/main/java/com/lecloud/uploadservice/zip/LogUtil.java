/*
 * Formats each message with MessageFormat from its pattern and arguments, then writes it to the
 * Android log under one fixed tag at info, warning or error level; the last form also logs the
 * throwable.
 */
package com.lecloud.uploadservice.zip;

import android.util.Log;

import java.text.MessageFormat;

/**
 * The compressor's log: messages are MessageFormat patterns ({0}, {1}, ...).
 */
class LogUtil {
    private static final String TAG = "ZipCompressor";

    static void info(String pattern, Object... args) {
        Log.i(TAG, MessageFormat.format(pattern, args));
    }

    static void warn(String pattern, Object... args) {
        Log.w(TAG, MessageFormat.format(pattern, args));
    }

    static void error(String pattern, Object... args) {
        Log.e(TAG, MessageFormat.format(pattern, args));
    }

    static void error(Throwable error, String pattern, Object... args) {
        Log.e(TAG, MessageFormat.format(pattern, args), error);
    }
}
