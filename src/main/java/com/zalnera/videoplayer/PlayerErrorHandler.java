package com.zalnera.videoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalnera.sdk.PPTVSdkError;
import com.zalnera.videoplayer.bean.ErrorSourceEnum;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;

/**
 * Handles the content player's errors through PlayerErrorMessageHandler: with a network the error
 * goes to the status listener; without one the user is told, and a retry restarts the stored item
 * where it stopped.
 */
final class PlayerErrorHandler {
	static final int MSG_ERROR = 1;
	static final int ARG_PLAYER_ERROR = 0;

	final PPTVVideoView videoView;
	final Context context;
	final Handler handler;
	int retryTimes = 0;
	int errorCount = 0;

	PlayerErrorHandler(PPTVVideoView videoView, Context context) {
		this.videoView = videoView;
		this.context = context;
		this.handler = new PlayerErrorMessageHandler(this);
	}

	/**
	 * Queues a player error (what, extra) for handling on the main thread.
	 */
	void onPlayerError(int what, int extra) {
		Message msg = handler.obtainMessage(MSG_ERROR, ARG_PLAYER_ERROR, what, Integer.valueOf(extra));
		handler.sendMessage(msg);
	}

	/**
	 * Reports the error to the status listener; false when there is no network, so the caller
	 * tells the user instead.
	 */
	boolean handleError(int what, Integer extra) {
		LogUtils.error("handleError what=" + what + ", extra=" + extra);
		if (!NetworkUtils.isNetworkAvailable(context)) {
			return false;
		}
		BasePlayerStatusListener listener = videoView.getPlayStatusListener();
		if (listener != null) {
			listener.onError(PPTVADView.ERROR_PLAY,
					new PPTVSdkError(what, "player error " + what + "/" + extra, ErrorSourceEnum.PLAYER_ERROR), null);
		}
		return true;
	}

	void scheduleRetry() {
		LogUtils.error("scheduleRetry retryTimes=" + retryTimes + ", errorCount=" + errorCount);
		if (videoView.mVideoData != null) {
			videoView.startPPTVPlayer(false);
		}
	}
}
