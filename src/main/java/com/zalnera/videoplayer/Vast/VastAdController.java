package com.zalnera.videoplayer.Vast;

import android.content.Context;

import com.zalnera.videoplayer.BasePlayerStatusListener;
import com.zalnera.videoplayer.PPTVVideoView;
import com.zalnera.videoplayer.PPTVVideoViewManager;
import com.zalnera.videoplayer.statistics.DACWatch;
import com.zalnera.videoplayer.utils.LogUtils;

/**
 * Runs the ads of one player. The ad server of the SDK is not part of this project, so every
 * request is answered with no ad: the request steps are reported, and the player is told at once
 * that it may play the content (a pause ad simply ends).
 */
public class VastAdController {
	final Context context;
	final PPTVVideoView videoView;
	final PPTVVideoViewManager manager;
	AdParam adParam;
	IAdPlayController playerCallback;
	BasePlayerStatusListener adListener;
	DACWatch displayWatch;
	DACWatch downloadWatch;
	private final IAdMonitorListener monitor;
	private boolean stopped = false;

	public VastAdController(Context context, PPTVVideoView videoView, PPTVVideoViewManager manager) {
		this.context = context;
		this.videoView = videoView;
		this.manager = manager;
		this.monitor = new VastAdMonitorListener(this);
	}

	public void setPlayStatusListener(BasePlayerStatusListener listener) {
		this.adListener = listener;
	}

	public void loadVastAd(AdParam adParam, IAdPlayController callback) {
		LogUtils.error("loadVastAd position=" + adParam.getAdId() + ", cid=" + adParam.getCid());
		this.adParam = adParam;
		this.playerCallback = callback;
		stopped = false;
		monitor.onReqeustAdInfoBegin();
		monitor.onRequestAdInfoEnd();
		onAdFinished(true);
	}

	/**
	 * Nothing to download without an ad: the ad is over.
	 */
	public void startDownLoadAd() {
		onAdFinished(true);
	}

	/**
	 * Ends the current ad. A preroll hands over to the content when playVideoAfter is set; a pause
	 * ad reports its end.
	 */
	public void onAdFinished(boolean playVideoAfter) {
		if (stopped || adParam == null) {
			return;
		}
		if (VendorAdUtil.Vast.VAST_PAUSE_AD.equals(adParam.getAdId())) {
			if (adListener != null) {
				adListener.onPauseAdFinished();
			}
		} else if (playVideoAfter && playerCallback != null) {
			playerCallback.pleasePlayVideo();
		}
	}

	public void onAdPlayed() {
		onAdFinished(true);
	}

	public void onAdStarted() {
		if (adListener != null) {
			adListener.onAdStarted();
		}
	}

	public void onAdBuffering(boolean buffering) {
		LogUtils.debug("onAdBuffering " + buffering);
	}

	public void onAdSizeChanged(int width, int height) {
		if (adListener != null) {
			adListener.onAdSizeChanged(width, height);
		}
	}

	public void onAdPaused() {
		LogUtils.debug("onAdPaused");
	}

	public void onAdResumed() {
		LogUtils.debug("onAdResumed");
	}

	/**
	 * There is no ad to open.
	 */
	public void clickToDetail() {
		LogUtils.debug("clickToDetail: no ad");
	}

	public void stop() {
		stopped = true;
		playerCallback = null;
	}
}
