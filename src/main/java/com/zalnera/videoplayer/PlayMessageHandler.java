package com.zalnera.videoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalnera.streamingsdk.PPStreamingSDK;
import com.zalnera.videoplayer.utils.LogUtils;

/**
 * Plays what the streaming SDK resolved, on the main thread. 1000: a new stream; the content
 * starts at once when no ad is wanted or the ad is over, else the ad layer is started once its
 * request is answered too. 2000: the same stream at another ft; it restarts at the old position.
 */
final class PlayMessageHandler extends Handler {
	static final int MSG_OPEN = 1000;
	static final int MSG_NEXT = 2000;
	final PPTVVideoViewManager manager;

	PlayMessageHandler(PPTVVideoViewManager manager) {
		super(Looper.getMainLooper());
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		PPTVVideoView videoView = manager.mVideoView;
		if (videoView == null || !(msg.obj instanceof PPStreamingSDK.ResponseInfo)) {
			return;
		}
		PPStreamingSDK.ResponseInfo info = (PPStreamingSDK.ResponseInfo) msg.obj;
		PPTVPlayerItem item = new PPTVPlayerItem();
		item.mRefer = info.playUrl;
		item.mVid = manager.s_cid;
		switch (msg.what) {
		case MSG_OPEN:
			LogUtils.error("PlayMessageHandler open: " + info.playUrl);
			videoView.setVideoData(item);
			manager.isRequestPlaySuccess = true;
			if (!manager.s_isneedplayad || manager.mPPTVADView == null || manager.mPPTVADView.isAdFinish()) {
				videoView.startPPTVPlayer(true);
			} else if (manager.isRequestAdSuccess) {
				manager.mPPTVADView.startDownLoadAd();
			}
			break;
		case MSG_NEXT:
			LogUtils.error("PlayMessageHandler next: ft=" + manager.s_ft + ", pos=" + videoView.positionBeforeChangeFt);
			item.mCurrentPosition = videoView.positionBeforeChangeFt;
			videoView.setVideoData(item);
			videoView.startPPTVPlayer(true);
			if (videoView.getPlayStatusListener() != null) {
				videoView.getPlayStatusListener().changFtEnd(manager.s_ft);
			}
			break;
		default:
			break;
		}
	}
}
