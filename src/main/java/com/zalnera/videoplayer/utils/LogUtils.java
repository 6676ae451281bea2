package com.zalnera.videoplayer.utils;

import android.util.Log;

/**
 * Log helper of the player SDK; every message goes out under one tag.
 */
public class LogUtils {
	public static final String TAG = "pptv_sdk";

	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void error(String msg, Throwable t) {
		Log.e(TAG, String.valueOf(msg), t);
	}

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void info(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}
}
