package com.zalnera.videoplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.text.TextUtils;

import com.zalnera.sdk.BipHelper;
import com.zalnera.videoplayer.PPTVVideoViewManager;
import com.zalnera.videoplayer.statistics.DacBaseInfo;

import java.util.UUID;

/**
 * Small helpers of the player: the device id, the screen state and the facts of the current play.
 */
public class UtilMethod {
	private static final String PREFS_NAME = "pptv_device";
	private static final String KEY_UUID = "uuid";

	/**
	 * A random id made on first use and kept in preferences, so it stays the same for this install.
	 */
	public static synchronized String getUUID(Context context) {
		if (context == null) {
			return "";
		}
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String id = prefs.getString(KEY_UUID, null);
		if (TextUtils.isEmpty(id)) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(KEY_UUID, id).commit();
		}
		return id;
	}

	public static boolean isScreenOn(Context context) {
		try {
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			return pm != null && pm.isInteractive();
		} catch (Exception e) {
			LogUtils.error("isScreenOn: " + e);
			return true;
		}
	}

	/**
	 * Keeps the channel document of the stream being played on the manager.
	 */
	public static void setPlayInfo(String playInfo, PPTVVideoViewManager manager) {
		if (manager != null) {
			manager.s_playinfo = playInfo == null ? "" : playInfo;
		}
	}

	public static DacBaseInfo getDacBaseInfo(Context context, PPTVVideoViewManager manager) {
		DacBaseInfo info = new DacBaseInfo();
		info.platform = BipHelper.s_platform;
		info.deviceId = getUUID(context);
		info.appName = PackageUtils.getPackageName(context);
		info.appVersion = PackageUtils.getVersionName(context);
		info.networkType = NetworkUtils.isWifiNetwork(context) ? "wifi" : (NetworkUtils.isMobileNetwork(context) ? "mobile" : "none");
		if (manager != null) {
			info.userName = manager.s_userName;
			info.vvid = manager.s_vvid;
			info.channelId = manager.s_sid;
			info.videoId = manager.s_cid;
			info.ft = String.valueOf(manager.s_ft);
			info.playType = String.valueOf(manager.s_playType.getValue());
		}
		return info;
	}
}
