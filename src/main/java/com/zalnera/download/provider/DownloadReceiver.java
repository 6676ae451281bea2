package com.zalnera.download.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.videoplayer.utils.LogUtils;

/**
 * Target of a tap on a download notification (android.intent.action.DOWNLOAD_LIST_PPTV): the
 * host app is opened with the download's "_id" and "mimetype" extras.
 */
public class DownloadReceiver extends BroadcastReceiver {
	public static final String ACTION_DOWNLOAD_LIST = "android.intent.action.DOWNLOAD_LIST_PPTV";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || !ACTION_DOWNLOAD_LIST.equals(intent.getAction())) {
			return;
		}
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (launch == null) {
			LogUtils.error("DownloadReceiver: no launch activity");
			return;
		}
		launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (intent.getExtras() != null) {
			launch.putExtras(intent.getExtras());
		}
		context.startActivity(launch);
	}
}
