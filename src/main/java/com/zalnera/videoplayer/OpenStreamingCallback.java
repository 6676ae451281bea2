/*
 * Handles the streaming SDK's reply to an open-stream request and drives the manager's state from
 * it. It takes the error text from the reply's bip info, sets the play type and bitrate from the
 * URL, and loads channel data to tell whether a live section has started. It reports the error
 * code and channel details to any status listener and records DAC errors. A chain of checks then
 * either reports an error and closes the stream, or fills in the channel ids and formats, opens
 * the stream and posts the reply as an open-play message.
 */
package com.zalnera.videoplayer;

import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.sdk.BipHelper;
import com.zalnera.sdk.PPTVPlayInfo;
import com.zalnera.sdk.PPTVSdkError;
import com.zalnera.sdk.PlayType;
import com.zalnera.streamingsdk.PPStreamingSDK;
import com.zalnera.videoplayer.bean.ErrorSourceEnum;
import com.zalnera.videoplayer.statistics.DACParam;
import com.zalnera.videoplayer.statistics.DacPlayBackInfo;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.ParseUtil;
import com.zalnera.videoplayer.utils.UtilMethod;

/**
 * 回调： openStreaming播放地址回调
 */
final class OpenStreamingCallback implements PPStreamingSDK.Streaming_Callback {

	final PPTVVideoViewManager manager;

	OpenStreamingCallback(PPTVVideoViewManager manager) {
		this.manager = manager;
	}

	@Override
	public final void invoke(long handle, long error, PPStreamingSDK.ResponseInfo info,
			Object aGetBoxPlay) {
		String errorStr = null;
		LogUtils.error("invoke:" +manager.mVideoView.getPlayerNum()+",handle="+ handle + ", error=" + error+", mPlayContext="+manager.context
				+",playState ="+manager.mVideoView.getPlayState());
		
		// A reply that arrives after the player was stopped is ignored before any timing or state
		// is touched.
		if(manager.mVideoView.getPlayState() == BasePlayerStatusListener.STATUS_PLAY_STOP){
			return;
		}

		if (manager.playCostHelper != null) {
			manager.playCostHelper.streamSdkEndTime = System
					.currentTimeMillis();
		}
		LogUtils.error("onPlayInfoErrorCode error=" + error);
		// The bip info is read as a URI whose errormessage query parameter becomes the listener's
		// error text; parse failures are only printed, so the reply is still processed.
		if (info != null) {
			try {
				if (info.bipInfo != null) {
					Uri data = Uri.parse(info.bipInfo);
					errorStr = data.getQueryParameter("errormessage");
					LogUtils.error("invoke: errorMessage="
							+ errorStr);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (error == 0 && info != null && info.playUrl != null) {

			// For cp values 2 and 3 the type comes only from the URL prefix: RTMP means live,
			// anything else means on-demand.
			if ("2".equalsIgnoreCase(manager.s_cp)
					|| "3".equalsIgnoreCase(manager.s_cp)) {
				if (info.playUrl.startsWith(PPTVVideoViewManager.RTMPHEAD))
					manager.s_playType = PlayType.LIVE;
				else
					manager.s_playType = PlayType.VOD;
			} else {
				Uri mPlayLinkData = Uri.parse(info.playUrl);
				String type = mPlayLinkData.getQueryParameter("type");
				// Other providers carry a type parameter; a missing or unknown type leaves the
				// previous play type in place.
				if (!TextUtils.isEmpty(type)) {
					if ((type.equalsIgnoreCase("ppvod2") || type
							.equalsIgnoreCase("ppvodunicom"))) {
						manager.s_playType = PlayType.VOD;
					} else if (type.equalsIgnoreCase("zalnera3")
							|| type.equalsIgnoreCase("ppliveunicom")) {
						manager.s_playType = PlayType.LIVE;

					}
				}

				String playlink = mPlayLinkData
						.getQueryParameter("playlink");
				if (!TextUtils.isEmpty(playlink)) {
					// 获取码率
					manager.s_bwtype = "-1";
					// Only the one character after bwtype= is kept, e.g. a playlink with bwtype=2
					// gives "2" and one with bwtype=12 gives "1"; without the key the rate stays
					// "-1".
					int index = playlink.indexOf("bwtype=");
					if (index >= 0) {
						manager.s_bwtype = playlink.substring(
								index + "bwtype=".length(), index
										+ "bwtype=".length() + 1);
					}
				}
			}
			LogUtils.error("s_playType =" + manager.s_playType);
		}

		if(manager.context != null && info != null){
			if(info.playInfo != null){
				// Box play is rebuilt only when a context and play info exist; otherwise the value
				// from an earlier reply stays.
				manager.boxPlay = PPTVVideoViewManager.getBoxPlay(manager.context,info.playInfo);
			}
		}

		if (manager.mVideoView.getPlayStatusListener() != null) {
			long serverTime = 0;
			long sectionStart = 0;
			long sectionEnd = 0;
			String cid = "";
			String sid = "";

			if (manager.boxPlay != null && manager.boxPlay.channel != null) {
				cid = manager.boxPlay.channel.id;
				sid = manager.boxPlay.channel.sectionId;
				sectionStart = manager.boxPlay.channel.sectionStart;
				sectionEnd = manager.boxPlay.channel.sectionEnd;
				serverTime = manager.boxPlay.channel.serverTime;
				//有回看的频道，判断是否已开播，如果serverTime > sectionStart 则已开播
				manager.isLiveStart = isLiveStarted(serverTime, sectionStart, sectionEnd);
				//没有开播，模拟为错误
				if(!manager.isLiveStart ){
					// A section that has not started becomes a nonzero error, so the listener sees
					// a failure even when the SDK reported success.
					error = 96001L;
				}
				LogUtils.error("serverTime =" + serverTime
						+ ",sectionStart =" + sectionStart
						+ ",sectionEnd =" + sectionEnd
						+ ",isLiveStart =" + manager.isLiveStart);
			}


			// Without channel data the listener gets empty ids and zero times, together with the
			// SDK's error and the current play type.
			manager.mVideoView
					.getPlayStatusListener()
					.onPlayInfoErrorCode(
							new PPTVSdkError((int) error,
									errorStr,ErrorSourceEnum.STREAMSDK_ERROR),
							new PPTVPlayInfo(sid, cid, sectionStart,
									sectionEnd, serverTime,
									manager.s_playType.getValue()));
			LogUtils.error("onPlayInfoErrorCode cid =" + cid
					+ ",sid =" + sid
					+ ",sectionStart =" + sectionStart
					+ ",sectionEnd =" + sectionEnd
					+ ",serverTime =" + serverTime
					+ ",playType =" + manager.s_playType.getValue());
		} else if (manager.boxPlay != null && manager.boxPlay.channel != null) {
			// Without a listener the start check still runs, because the later live check reads
			// isLiveStart.
			manager.isLiveStart = isLiveStarted(manager.boxPlay.channel.serverTime,
					manager.boxPlay.channel.sectionStart, manager.boxPlay.channel.sectionEnd);
		}

		if (info != null && info.playUrl != null) {
			manager.mSerialNum = PPTVVideoViewManager.getSerialNum(info.playUrl);
		}

		DACParam mDacParam = new DACParam(info != null ? info.bipInfo : null);
		try {
			if(manager.context != null && info != null && info.bipInfo != null){
				// A positive error code in the bip info stops statistics and hands the code to the
				// DAC helper, along with the manager's video, channel, catalog and location
				// fields; a failure here is caught and only printed.
				if (ParseUtil.parseInt(mDacParam.errorcode) > 0) {
					LogUtils.error("DACParam error=" + mDacParam.errorcode);
					manager.s_player_errorcode = mDacParam.errorcode;
					if (manager.statistics != null)
						manager.statistics.onStop();
					if (manager.dacHelper != null) {
						if (mDacParam.errorcode != null && !mDacParam.errorcode.equals("")) {
							manager.dacHelper.dacPlaybackInfo = new DacPlayBackInfo(UtilMethod.getDacBaseInfo(manager.context,manager));
							manager.dacHelper.dacParam = mDacParam;
							manager.dacHelper.videoId = manager.s_cid;
							manager.dacHelper.channelId = manager.s_sid;
							manager.dacHelper.cataId = manager.s_cataId;
							manager.dacHelper.cataName = manager.s_cataName;
							manager.dacHelper.source = manager.s_source;
							manager.dacHelper.keywords = manager.s_keywords;
							manager.dacHelper.latitude = manager.s_latitude;
							manager.dacHelper.longitude = manager.s_longitude;
							manager.dacHelper.accuracy = manager.s_accuracy;
							manager.dacHelper.onError(mDacParam.errorcode);
						}

					}
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// From here each failed check reports the error and closes the stream before returning, so
		// no half-opened stream is left.
		if (handle == 0 || error != 0 || info == null || info.bipInfo == null || info.playInfo == null ||info.playUrl == null) {
			LogUtils.error("openStreaming error=" + error);
			manager.notifyStreamingError(info);
			manager.closeStreamSDK();
			return;
		}

		if (manager.context == null || manager.mVideoView == null) {
			LogUtils.error("mPlayContext is null or mVideoView is null");
			manager.notifyStreamingError(null);
			manager.closeStreamSDK();
			return;
		}


		if (manager.dacHelper != null) {
			manager.dacHelper.dacParam = mDacParam;
			manager.dacHelper.playStopPhase = 40;
		}
		LogUtils.error("isSportsLive =" + manager.isSportsLive);
		// Live play whose section has not started fails, except when isSportsLive is set.
		if(!manager.isSportsLive && !manager.isLiveStart && manager.s_playType == PlayType.LIVE){
			LogUtils.error("onPlayInfoErrorCode isLiveStart= " + manager.isLiveStart);
			manager.notifyStreamingError(info);
			manager.closeStreamSDK();
			return;
		}
		// A box play without a format list counts as a failed reply.
		if (manager.boxPlay == null || manager.boxPlay.dtList == null) {
			LogUtils.error("getBoxPlay error");
			manager.notifyStreamingError(info);
			manager.closeStreamSDK();
			return;
		}

		if(manager.s_ppType != "phone.android.cloudplay" && manager.boxPlay.channel != null){
			LogUtils.error("channel.id ="+manager.boxPlay.channel.id);
			manager.s_cid = manager.boxPlay.channel.id;
			// For live play, the channel's section id replaces s_sid unless it is "0".
			if (manager.s_playType == PlayType.LIVE) {
				if (!("0").equals(manager.boxPlay.channel.sectionId)) {
					manager.s_sid = manager.boxPlay.channel.sectionId;
					LogUtils.error("openStreaming s_sid =" + manager.s_sid);
				}
			}
		}

		manager.player_url = info.playUrl;
		// The format list is rebuilt from scratch and keeps only values 0 to 3, e.g. formats [1,
		// 5, 3] give [1, 3].
		manager.mFtList.clear();

		if (manager.boxPlay.fts != null) {
			for (int j = 0; j < manager.boxPlay.fts.size(); j++) {
				int ft = manager.boxPlay.fts.get(j);
				if (ft >= 0 && ft <= 3)
					manager.mFtList.add(ft);
			}
		}
		
		manager.openStreamSDK(info);

		// RTMP streams skip the play-info setup used for other URLs.
		if (!info.playUrl.startsWith(PPTVVideoViewManager.RTMPHEAD)) {
			UtilMethod.setPlayInfo(info.playInfo,manager);
		}
		
		// 初始化qos对象
		manager.mVideoView.QosInit(info.playInfo);

		// 将频道信息保存起来
		manager.mVideoView.mBoxPlay = manager.boxPlay;
		manager.mVideoView.durFromClickToUI = manager.mDACWatch.getDuration();
		
		BipHelper.serialNumList.add(manager.mSerialNum);
		LogUtils.error("after openStreamSDK serialNumList ="+BipHelper.serialNumList.size());

		
		Message playMsg = manager.handler.obtainMessage(PlayMessageHandler.MSG_OPEN);
		playMsg.obj = info;
		// Removing pending open messages first means only this reply is played if several arrive
		// close together.
		manager.handler.removeMessages(PlayMessageHandler.MSG_OPEN);
		manager.handler.sendMessage(playMsg);
	}

	/**
	 * The start is judged only when all three times are nonzero, e.g. serverTime 1000 with
	 * sectionStart 1200 means not started. Missing section times count as already started.
	 */
	private static boolean isLiveStarted(long serverTime, long sectionStart, long sectionEnd) {
		return sectionEnd == 0 || sectionStart == 0 || serverTime == 0 || serverTime > sectionStart;
	}
}
