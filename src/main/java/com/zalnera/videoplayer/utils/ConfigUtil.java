/*
 * Each static method opens the private "config" preferences file through the given context and
 * reads or writes one key, passing its default to the read. The setters and reset use commit, so
 * the write is done synchronously before they return. Only play time and start time have setters
 * here; the other keys are only read.
 */
package com.zalnera.videoplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Player settings kept in the "config" preferences file. A value never written reads back as its
 * default; reset clears them all.
 */
public class ConfigUtil {
	/**
	 * Renaming this file or any key below leaves values stored earlier unreachable.
	 */
	private static final String PREFS_NAME = "config";
	private static final String DMC_STATUS = "dmc_status";
	private static final String GEOID = "geoid";
	private static final String LIVE_RECOMMEND_INTERFACE = "live_recommend_interface";
	private static final String P2P_DOWNLOAD = "p2p_download";
	private static final String PLAY_TIME = "play_time";
	private static final String START_TIME = "start_time";
	private static final String PUSH_PERIOD = "push_period";
	private static final String PUSH_OPEN = "push_open";
	private static final String ALLOW_MOBILE_NETWORK = "allow_mobile_network";
	private static final String VIDEO_QUALITY = "video_quality";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static int getDMCStatus(Context context) {
		return prefs(context).getInt(DMC_STATUS, 0);
	}

	public static String getGeoid(Context context) {
		return prefs(context).getString(GEOID, "");
	}

	public static int getLiveRecommendInterface(Context context) {
		return prefs(context).getInt(LIVE_RECOMMEND_INTERFACE, 0);
	}

	public static int getP2PDownload(Context context) {
		// P2P download reads 1 when it was never set, unlike the other int settings, which read 0.
		return prefs(context).getInt(P2P_DOWNLOAD, 1);
	}

	public static long getPlayTime(Context context) {
		return prefs(context).getLong(PLAY_TIME, 0L);
	}

	public static void setPlayTime(Context context, long time) {
		prefs(context).edit().putLong(PLAY_TIME, time).commit();
	}

	public static long getStartTime(Context context) {
		return prefs(context).getLong(START_TIME, 0L);
	}

	public static void setStartTime(Context context, long time) {
		prefs(context).edit().putLong(START_TIME, time).commit();
	}

	public static int getPushPeriod(Context context) {
		return prefs(context).getInt(PUSH_PERIOD, 0);
	}

	public static boolean isPushOpen(Context context) {
		// Push reads as on, and mobile network use as off, when never written.
		return prefs(context).getBoolean(PUSH_OPEN, true);
	}

	public static boolean isAllowMobileNetwork(Context context) {
		return prefs(context).getBoolean(ALLOW_MOBILE_NETWORK, false);
	}

	/**
	 * 0 lets the player pick the quality; 1 asks for the highest one.
	 */
	public static int getVideoQualityPref(Context context) {
		return prefs(context).getInt(VIDEO_QUALITY, 0);
	}

	public static void reset(Context context) {
		// Clears every key in this file, play time and start time included, so each getter then
		// returns its default.
		prefs(context).edit().clear().commit();
	}
}
