/*
 * Finds crash files in a directory and uploads them through CrashReportHandler's Bundle route,
 * only when the network is available and not mobile. Each file whose upload succeeds is deleted. A
 * singleton holds the context and app key set by init. init starts a CrashUploadRunnable thread
 * only for a non-empty key, and sendCrashReportsToServer starts a CrashReportThread only while
 * sendThread is null.
 */
package com.zalnera.log;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.zalnera.sdk.BipHelper;
import com.zalnera.videoplayer.DataService;
import com.zalnera.videoplayer.utils.DeviceInfo;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;

import java.io.File;
import java.io.FileInputStream;
import java.net.URLEncoder;
import java.util.Properties;

public class LogManager {
	public final static String CRASH_REASON = "reason";
	public final static String CRASH_ERROR_CODE = "error_code";
	public final static String CRASH_SHIFT_NUM = "shift_num";

	public final static String CRASH_ERROR_MODULE = "error_module";

	/**
	 * Set by sendCrashReportsToServer; while it is non-null, later calls start no new thread.
	 */
	static Thread sendThread;

	private static LogManager instance;

	private static final String crashFileName = "aphone_crash";


	/**
	 * Caps how many files one call of uploadCrashFiles handles, whether or not their uploads
	 * succeed.
	 */
	private static final int MAX_UPLOAD_COUNT = 4;

	Context context;
	String appKey;

	static void uploadCrashFiles(final Context context, String path, String type) {
		File[] crFiles = null;
		File crFile = null;

		try {
			File dir = new File(path);
			crFiles = dir.listFiles(new CrashFileFilter(type));
			if (crFiles != null && crFiles.length > 0) {
				LogUtils.error("crFiles.length::"  + crFiles.length);
				int uploadCount = 0;
				// With 10 matching files, max is 4, so four are tried. A failed upload still
				// counts toward the cap, and its file stays for a later call.
				int max = Math.min(MAX_UPLOAD_COUNT, crFiles.length);
				for (int i = 0, j = crFiles.length; i < j; i++) {
					crFile = crFiles[i];

					// Only a successful upload deletes the file; on a mobile or missing network it
					// is kept.
					if (uploadIfWifi(context, crFile)) {
						crFile.delete();
					}
					LogUtils.error("发送crash log结束！！！！！！！");
					uploadCount++;

					if (uploadCount >= max) {
						break;
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	private static boolean uploadIfWifi(Context appContext, File crFile) {
		if (NetworkUtils.isNetworkAvailable(appContext) && !NetworkUtils.isMobileNetwork(appContext)) {//如果不是流量网络
			return uploadCrashFile(appContext, crFile);
		}
		return false;
	}

	private static File[] listCrashFiles(String path, String type) {
		File dir = new File(path);
		return dir.listFiles(new CrashFileFilter(type));
	}

	static boolean uploadCrashFile(Context appContext, File crFile) {
		boolean sendFlag = false;

		try {
			// Exceptions from posting are logged and count as a failed send, so the file is not
			// deleted.
			sendFlag = postCrashFile(appContext, crFile);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

		if(sendFlag != false){
			sendFlag = true;
		}

		return sendFlag;
	}

	private static boolean postCrashFile(final Context appContext, File crFile) {
		Bundle params = new Bundle();
		params.putString("ver", "1"); //版本号
		params.putString("platform", BipHelper.s_platform); //平台号
		params.putString("deviceid", BipHelper.s_imei); //设备id
		params.putString("osv", Build.VERSION.RELEASE); //android版本号
		try {
			// If encoding throws, the remaining fields in this try are skipped, but issave is
			// still added and the post still happens.
			params.putString("devicetype", URLEncoder.encode(Build.MODEL, "UTF-8")); //设备型号
			params.putString("sv", URLEncoder.encode(DeviceInfo.getAppVersionName(appContext), "UTF-8")); //app版本号
			params.putString("channel", URLEncoder.encode(DataService.getReleaseChannel(), "UTF-8"));
			Properties prop = new Properties();
			// The crash file is loaded as properties and then closed; reason and errorcode below
			// are fixed values, not read from it.
			FileInputStream crIn = new FileInputStream(crFile);
			try {
				prop.load(crIn);
			} finally {
				crIn.close();
			}

			params.putString("reason", "playFailed");
			params.putString("errorcode", "0");
		} catch (Exception e) {
			LogUtils.error("zhangsan " + e);
		}
		params.putString("issave", "1"); //上传参数	

		boolean requestStatus = true;
		requestStatus = CrashReportHandler.postCrashReport(params, crFile);


		return requestStatus;
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized LogManager getInstance() {
		if (instance == null) {
			instance = new LogManager();
		}

		return instance;
	}

	public void init(Context appContext, String key) {
		context = appContext;
		appKey = key;

		// The context and key are stored even when the key is null or empty; only the background
		// upload thread is skipped.
		if (this.appKey == null || this.appKey.isEmpty()) {
			return;
		}

		new Thread(new CrashUploadRunnable(this)).start();
	}

	public void sendCrashReportsToServer() {
		// Uses the same network rule as uploadIfWifi: the network must be available and not
		// mobile.
		if (NetworkUtils.isNetworkAvailable(context) && !NetworkUtils.isMobileNetwork(context)) {
			if (sendThread != null) {
				return;
			}
			sendThread = new CrashReportThread(this);
			sendThread.start();
		}
	}
}
