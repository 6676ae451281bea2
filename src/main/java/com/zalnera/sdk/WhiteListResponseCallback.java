/*
 * Adapts SdkHttpUtils' JSON listener to a PlayerWhiteListCallback. A reply is either parsed into
 * settings that are cached and passed on, or turned into an error code with null settings.
 */
package com.zalnera.sdk;

import android.content.Context;

import com.zalnera.feedback.SdkHttpUtils;
import com.zalnera.videoplayer.utils.LogUtils;

import org.json.JSONObject;

/**
 * Reads the white-list server's JSON reply (expired_time, decode_mode, play_protocol), keeps it
 * in the cache and hands it to the callback. An unreadable reply is ERROR_HTTP_RESPONSE, a failed
 * request ERROR_HTTP_REQUEST_FAILURE.
 */
final class WhiteListResponseCallback implements SdkHttpUtils.ListenerJson {
	final PlayerWhiteListCallback callback;
	/**
	 * Used only when storing the parsed settings.
	 */
	final Context context;

	WhiteListResponseCallback(PlayerWhiteListCallback callback, Context context) {
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void onSuccess(String result) {
		LogUtils.error("PlayerWhiteListInit onSuccess=" + result);
		PlayerWhiteListInfo info = new PlayerWhiteListInfo();
		try {
			// getDouble and getInt throw when a key is missing or not numeric, so all three fields
			// are required, and a partial reply is rejected as a whole.
			JSONObject object = new JSONObject(result);
			info.expired_time = (float) object.getDouble(PlayerWhiteListHelper.EXPIRED_TIME);
			info.decode_mode = object.getInt(PlayerWhiteListHelper.DECODE_MODE);
			info.play_protocol = object.getInt(PlayerWhiteListHelper.PLAY_PROTOCOL);
		} catch (Exception e) {
			LogUtils.error("PlayerWhiteListInit bad reply: " + e);
			callback.invoke(PlayerWhiteListHelper.ERROR_HTTP_RESPONSE, null);
			return;
		}
		// The cache is written before the callback is told. Nothing is saved for a bad reply.
		PlayerWhiteListHelper.saveWhiteListInfo(context, info);
		callback.invoke(PlayerWhiteListHelper.SUCCESS, info);
	}

	@Override
	public void onFailure(String msg) {
		LogUtils.error("PlayerWhiteListInit onFailure=" + msg);
		callback.invoke(PlayerWhiteListHelper.ERROR_HTTP_REQUEST_FAILURE, null);
	}
}
