/*
 * Writes Android log lines under the tag AccountConstants.SNACCOUNT_NAME, each prefixed by
 * getCallerLocation with the file, method and line of the code that called the log method. All
 * methods except e(Exception) print only while AccountConstants.DEBUG_ENABLED is true; the
 * Throwable variants add a second entry holding the full stack trace.
 */
package com.ixraren.account;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtils2 {

	public static final String LOG_TAG = AccountConstants.SNACCOUNT_NAME;

	/**
	 * 日志打印等级定义
	 */
	public static final int LEVEL_VERBOSE = 5;
	public static final int LEVEL_DEBUG = 5;
	public static final int LEVEL_INFO = 4;
	public static final int LEVEL_WARN = 3;
	public static final int LEVEL_ERROR = 2;
	public static final int LEVEL_FATAL = 1;
	public static final int LEVEL_NONE = 0;

	public static String getCallerLocation() {
		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		if (elements == null || elements.length <= 4) {
			return "";
		}
		StackTraceElement caller = elements[4];
		String fileName = caller.getFileName();
		if (fileName != null) {
			// Cuts at the first dot, so "Foo.java" becomes "Foo"; a null file name prints as null
			// in the prefix.
			int dot = fileName.indexOf('.');
			if (dot > 0) {
				fileName = fileName.substring(0, dot);
			}
		}
		return (fileName + "." + caller.getMethodName()) + "(Line" + caller.getLineNumber() + ")" + ": ";
	}

	/**
	 * An Exception argument binds to this overload rather than e(Throwable), so it is logged even
	 * when DEBUG_ENABLED is false, and without a stack trace.
	 */
	public static void e(Exception e) {
		Log.e(LOG_TAG, getCallerLocation() + e);
	}

	/**
	 * 输出verbose日志
	 * 
	 * @param str
	 *            日志内容
	 */
	public static void v(String str) {
		if (AccountConstants.DEBUG_ENABLED) {
			Log.v(LOG_TAG, getCallerLocation() + str);
		}
	}

	/**
	 * 可以记录Throwable的log函数
	 * 
	 */
	public static void e(Throwable t) {
		if (AccountConstants.DEBUG_ENABLED) {
			Log.e(LOG_TAG, getCallerLocation() + t);
			if (t != null) {
				Log.e(LOG_TAG, stackTraceToString(t));
			}
		}
	}

	/**
	 * 生成Throwable的StackTrace的字符串描述
	 * 
	 * @param throwable
	 * @return
	 */
	public static String stackTraceToString(Throwable throwable) {
		StringWriter sw = new StringWriter();
		throwable.printStackTrace(new PrintWriter(sw));
		return "\r\n" + sw.toString();
	}

	public static void d(String str) {
		if (AccountConstants.DEBUG_ENABLED) {
			Log.d(LOG_TAG, getCallerLocation() + str);
		}
	}

	public static void i(String str) {
		if (AccountConstants.DEBUG_ENABLED) {
			Log.i(LOG_TAG, getCallerLocation() + str);
		}
	}

	public static void w(String str) {
		if (AccountConstants.DEBUG_ENABLED) {
			Log.w(LOG_TAG, getCallerLocation() + str);
		}
	}

	public static void err(String str) {
		if (AccountConstants.DEBUG_ENABLED) {
			Log.e(LOG_TAG, getCallerLocation() + str);
		}
	}
	public static void logDebug(String str) {
		if (AccountConstants.DEBUG_ENABLED) {
			Log.d(LOG_TAG, getCallerLocation() + str);
		}
	}

	public static void logError(String str) {
		if (AccountConstants.DEBUG_ENABLED) {
			Log.e(LOG_TAG, getCallerLocation() + str);
		}
	}

	public static void logException(Throwable t) {
		if (AccountConstants.DEBUG_ENABLED) {
			Log.e(LOG_TAG, getCallerLocation() + t);
			if (t != null) {
				Log.e(LOG_TAG, stackTraceToString(t));
			}
		}
	}
}
