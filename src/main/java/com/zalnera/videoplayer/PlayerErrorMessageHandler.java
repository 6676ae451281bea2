/*
 * Dispatches player error messages for a PlayerErrorHandler, whose fields it reads and updates. A
 * player error goes first to handleError, and shows a toast if the network is down. A network-type
 * error queues a delayed or an immediate follow-up message. The follow-up cases count attempts to
 * decide between scheduling another retry and giving up.
 */
package com.zalnera.videoplayer;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalnera.videoplayer.utils.ConfigUtil;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;

/**
 * 播放器处理错误的MessageHandler
 */
final class PlayerErrorMessageHandler extends Handler {

	final PlayerErrorHandler handler;

	PlayerErrorMessageHandler(PlayerErrorHandler handler){
		this.handler = handler;
	}

	@Override
	public final void handleMessage(Message msg) {
		LogUtils.debug("error handle!");
		// Without a video view every message is dropped, including the updates to the retry
		// counters.
		if (handler.videoView == null)
			return;
		switch (msg.what) {
			case PlayerErrorHandler.MSG_ERROR:
				switch (msg.arg1) {
					case PlayerErrorHandler.ARG_PLAYER_ERROR:
						if (handler.handleError(msg.arg2, (Integer) msg.obj)) {
							return;
						}
						if (!NetworkUtils.isNetworkAvailable(handler.context)) {
							Toast.makeText(handler.context, "没有找到网络，去设置一下吧~", Toast.LENGTH_LONG).show();
							return;
						}
						if (ConfigUtil.getVideoQualityPref(handler.context) == 1) {
						}
						break;
					case 1:
						// 网络不可用时延迟重试，否则重新获取播放信息
						if (!NetworkUtils.isNetworkAvailable(handler.context)) {
							Message message = handler.handler.obtainMessage(3);
							handler.handler.sendMessageDelayed(message, 2000);
							return;
						}
						handler.handler.removeMessages(4);
						Message message = handler.handler.obtainMessage(4);
						handler.handler.sendMessage(message);
						return;
					default:
						return;
				}
				break;

			case 3:
				handler.retryTimes = handler.retryTimes + 1;

				LogUtils.debug("MESSAGE_DELAY_PLAY:" + handler.retryTimes);

				// Odd counts retry and even counts only show a toast: counts 1 and 3 call
				// scheduleRetry, while counts 2 and 4 stop.
				if ((handler.retryTimes % 2) == 0) {
					Toast.makeText(handler.context, "没有找到网络，去设置一下吧~", Toast.LENGTH_SHORT).show();
					return;
				}
				handler.scheduleRetry();
				break;

			case 4:
				handler.errorCount = handler.errorCount + 1;

				LogUtils.debug("MESSAGE_DELAY_GETBOXPLAY:" + handler.errorCount);
				// Counts 1 and 2 retry; the third failure, and every third one after it, falls
				// through without retrying.
				if ((handler.errorCount % 3) != 0) {
					handler.scheduleRetry();
					return;
				}
				break;

			default:
				break;
		}
	}
}
