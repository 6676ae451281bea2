/*
 * Reads the package name straight from the context and the version name through the package
 * manager; a null context gives empty text from both.
 */
package com.zalnera.videoplayer.utils;

import android.content.Context;

/**
 * The host app's package name and version.
 */
public class PackageUtils {

	public static String getPackageName(Context context) {
		return context == null ? "" : context.getPackageName();
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			LogUtils.error("getVersionName: " + e);
			return "";
		}
	}
}
