package com.zalnera.videoplayer.utils;

import android.content.Context;

/**
 * Device and app facts sent with crash reports.
 */
public class DeviceInfo {

	public static String getAppVersionName(Context context) {
		return PackageUtils.getVersionName(context);
	}
}
