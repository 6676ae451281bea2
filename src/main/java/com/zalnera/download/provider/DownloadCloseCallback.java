/*
 * MediaSDK download callback that only logs the value it receives, together with the owning
 * DownloadThread's current control value and title; it changes no state.
 */
package com.zalnera.download.provider;

import com.zalnera.sdk.MediaSDK;
import com.zalnera.videoplayer.utils.LogUtils;

final class DownloadCloseCallback implements MediaSDK.Download_Callback {
	final DownloadThread thread;

	DownloadCloseCallback(DownloadThread downloadthread) {
		thread = downloadthread;
	}

	@Override
	public final void invoke(long l) {
		LogUtils.error((new StringBuilder("download close call back == ")).append(l).append("  ")
				.append(thread.downloadInfo.mControl).append(" ").append(thread.downloadInfo.mTitle).toString());
	}
}
