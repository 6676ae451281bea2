package com.zalnera.sdk;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.UtilMethod;

import org.xutils.x;

/**
 * Starts and stops the SDK for the whole app. init reads "key=value&..." params (tunnel, platform),
 * fills BipHelper's shared fields and starts the local media engine; unit stops it. Both count
 * their callers, so the engine runs while any player holds it.
 */
public class PPTVSdkMgr {
	private static final PPTVSdkMgr INSTANCE = new PPTVSdkMgr();
	private static final String DEFAULT_PLATFORM = "aph";

	private int users = 0;
	private String tunnel = "";

	private PPTVSdkMgr() {
	}

	public static PPTVSdkMgr getInstance() {
		return INSTANCE;
	}

	public String getTunnel() {
		return tunnel;
	}

	/**
	 * @param libPath folder of the SDK's native libraries; null keeps the app's own
	 * @param params  "key=value&..." start parameters, e.g. "tunnel=..."
	 * @param logPath folder for the SDK's logs; null keeps the default under the app's cache
	 */
	public synchronized void init(Context appContext, String libPath, String params, String logPath, String configPath) {
		LogUtils.error("PPTVSdkMgr init: users=" + users + ", params=" + params);
		if (appContext == null) {
			throw new IllegalArgumentException("context is null");
		}
		users++;
		if (users > 1) {
			return;
		}
		Uri uri = Uri.parse("pptv://config/?" + (params == null ? "" : params));
		tunnel = uri.getQueryParameter("tunnel") == null ? "" : uri.getQueryParameter("tunnel");
		String platform = uri.getQueryParameter("platform");
		BipHelper.s_platform = TextUtils.isEmpty(platform) ? DEFAULT_PLATFORM : platform;
		BipHelper.s_imei = UtilMethod.getUUID(appContext);
		BipHelper.s_libPath = !TextUtils.isEmpty(libPath) ? libPath : appContext.getApplicationInfo().nativeLibraryDir;
		if (!TextUtils.isEmpty(logPath)) {
			BipHelper.s_logPath = logPath;
		} else if (appContext.getExternalCacheDir() != null) {
			BipHelper.s_logPath = appContext.getExternalCacheDir().getAbsolutePath() + "/logs";
		}
		// the white-list and feedback requests go through xUtils, which runs on the application
		x.Ext.init((Application) appContext.getApplicationContext());
		MediaSDK.startP2PEngine(appContext, params);
	}

	/**
	 * Stops the engine when the last user leaves; extra calls do nothing.
	 */
	public synchronized void unit(Context context) {
		LogUtils.error("PPTVSdkMgr unit: users=" + users);
		if (users == 0) {
			return;
		}
		users--;
		if (users == 0) {
			MediaSDK.stopP2PEngine();
		}
	}
}
