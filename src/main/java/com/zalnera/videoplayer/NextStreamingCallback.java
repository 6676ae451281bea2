/*
 * Handles the streaming SDK's reply to a next-stream request: it stamps the SDK end time, hands
 * any failed or incomplete reply to the manager's error path, and otherwise stores the new URL,
 * zeroes the ad and watch times, registers the stream's serial number, opens the stream, applies
 * its play info and posts the reply to the manager's handler as a next-play message.
 */
package com.zalnera.videoplayer;

import android.os.Message;

import com.zalnera.sdk.BipHelper;
import com.zalnera.streamingsdk.PPStreamingSDK;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.UtilMethod;

/**
 * 回调： getNextStreaming播放地址回调
 */
final class NextStreamingCallback implements PPStreamingSDK.Streaming_Callback {

	final PPTVVideoViewManager manager;

	NextStreamingCallback(PPTVVideoViewManager manager) {
		this.manager = manager;
	}

	@Override
	public final void invoke(long handle, long error, PPStreamingSDK.ResponseInfo info,
			Object aGetBoxPlay) {
		LogUtils.error("getNextStreaming handle=" + handle + ", error="
				+ error);

		if (manager.playCostHelper != null) {
			manager.playCostHelper.streamSdkEndTime = System
					.currentTimeMillis();
		}
		if (handle == 0 || error != 0 || info == null || info.bipInfo == null ||info.playInfo == null||info.playUrl == null) {
			manager.notifyStreamingError(info);
			return;
		}
		manager.player_url = info.playUrl;
		manager.s_ad_playtime = 0;
		manager.s_watch_time = 0;
		manager.mSerialNum = PPTVVideoViewManager.getSerialNum(info.playUrl);

		BipHelper.serialNumList.add(manager.mSerialNum);
		manager.openStreamSDK(info);

		UtilMethod.setPlayInfo(info.playInfo,manager);


		Message playMsg = manager.handler.obtainMessage(PlayMessageHandler.MSG_NEXT);
		playMsg.obj = info;
		// Dropping queued next messages first keeps a stale reply from playing after this one.
		manager.handler.removeMessages(PlayMessageHandler.MSG_NEXT);
		manager.handler.sendMessage(playMsg);

	}
}
