package com.zalnera.videoplayer;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.sdk.MediaSDK;
import com.zalnera.videoplayer.utils.HttpUtils;
import com.zalnera.videoplayer.utils.LogUtils;

/**
 * Tells the local engine to close the stream connection with this serial number. Nothing is sent
 * without a serial number or without a running engine (port 0).
 */
final class M3u8CloseThread extends Thread {
	final String serialNum;

	M3u8CloseThread(String serialNum) {
		this.serialNum = serialNum;
	}

	@Override
	public void run() {
		short port = MediaSDK.getPort("http");
		if (TextUtils.isEmpty(serialNum) || port <= 0) {
			return;
		}
		Bundle params = new Bundle();
		params.putString("serialnum", serialNum);
		String reply = HttpUtils.httpGet(String.format(P2PEngineUtilNew.closeUrlFormat, port), params);
		LogUtils.error("closeM3U8Connection " + serialNum + ": " + reply);
	}
}
