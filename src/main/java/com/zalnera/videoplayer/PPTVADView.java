/*
 * Plays VAST advertisements, both pre-roll and pause ads, in a video surface that sits beside the
 * main video view inside PPTVView. A shared VastAdController is created on demand by playPlayerAd
 * or playPauseAd, using ids held by the main view's manager. It calls back into preparePlayVideoAd
 * or preparePlayImageAd, and a video URL goes through setAdUrl to the player, whose
 * onPlayerPrepared callback starts the ad via startAd. The flags enableAd, adFinished and
 * adPaused, together with playState, gate skip, click, pause and resume requests. stop tears the
 * controller down so the next request builds a new one.
 */
package com.zalnera.videoplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zalnera.videoplayer.Vast.AdParam;
import com.zalnera.videoplayer.Vast.IAdPlayController;
import com.zalnera.videoplayer.Vast.VastAdController;
import com.zalnera.videoplayer.Vast.VendorAdUtil;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.UtilMethod;

public class PPTVADView extends BaiDuView implements VideoViewListener {
	/**
	 * Holds BasePlayerStatusListener constants for the ad player; setAdUrl resets it to UNKNOWN
	 * for each new URL.
	 */
	private int playState = BasePlayerStatusListener.STATUS_PLAY_UNKNOWN;
	private Context context;
	BasePlayerStatusListener playStatusListener;
	PPTVViewListener viewListener;
	/**
	 * Created on the first ad request and reused after that; stop drops it, and calls on it are
	 * skipped while it is null.
	 */
	VastAdController vastAdController = null;
	private boolean adFinished = false;
	private boolean adPaused = false;
	/**
	 * When false, isAdFinish reports true, isAdPlaying reports false, and click and skip do
	 * nothing; resetAdState and stop set it back to true.
	 */
	private boolean enableAd = true;
	public boolean isSoundEffectsEnabled = true;
	public ImageView adImageView = null;
	private IAdPlayController adPlayController;
	PPTVView pptvView;
	public PPTVADView(Context context, PPTVViewListener viewListener,PPTVView pptvView) {
		super(context);
		adPlayController = new AdPlayControllerAdapter(PPTVADView.this);
		this.context = context;
		this.viewListener = viewListener;
		this.pptvView = pptvView;
		if (adImageView != null) {
			adImageView.setOnClickListener(new AdImageClickListener(PPTVADView.this));
		}
	}

	public static final int DETAIL_LIVE_TOTALTIME = 1800000;
	/**
	 * Uses the cid, vvid, cataId and sid that the main view's manager currently holds, so the main
	 * content must have set them first.
	 */
	private AdParam createAdParam(String adType) {
		String cid = pptvView.pptvVideoView.getmVideoViewManager().s_cid;
		String vvid = pptvView.pptvVideoView.getmVideoViewManager().s_vvid;
		String cataId = pptvView.pptvVideoView.getmVideoViewManager().s_cataId;
		AdParam adParam = new AdParam(adType, vvid, cid, cataId, DETAIL_LIVE_TOTALTIME);
	    adParam.setSid(pptvView.pptvVideoView.getmVideoViewManager().s_sid);
	    adParam.localPlay = false;
		return adParam;
	}

	/**
	 * Clears flags left by an earlier skipped or disabled ad before a new pre-roll loads.
	 */
	private void resetAdState() {
		adFinished = false;
		adPaused = false;
		enableAd = true;
	}

	/**
	 * Only tags log lines.
	 */
	final String getViewTag() {
		return "" + this.hashCode();
	}

	@Override
	public void OnPlayerSeekComplete() {
	}

	public void clickToDetail() {
		LogUtils.error("PPTVADView =" + getViewTag() + ",clickToDetail");
		if (enableAd && !adFinished && vastAdController != null) {
			vastAdController.clickToDetail();
		}
	}

	/**
	 * adFinished is set after the controller finishes the ad, so a repeated skip or a later click
	 * is ignored.
	 */
	public void clickToSkip() {
		LogUtils.error("PPTVADView =" + getViewTag() + ",clickToSkip");
		if (enableAd && !adFinished && vastAdController != null) {
			vastAdController.onAdFinished(true);
			adFinished = true;
		}
	}

	public boolean getEnableAd() {
		return enableAd;
	}


	public int getPlayState() {
		return playState;
	}

	public BasePlayerStatusListener getPlayStatusListener() {
		return playStatusListener;
	}

	public boolean isAdFinish() {
		if (enableAd) {
			return adFinished;
		} else {
			return true;
		}
	}

	public boolean isAdPlaying() {
		return (enableAd && !adFinished);
	}

	@Override
	public void onPlayerBufferingUpdate(int percent) {
	}

	@Override
	public void onPlayerCompletion() {
		long position = getCurrentPosition();
		long duration = getDuration();
		playState = BasePlayerStatusListener.STATUS_PLAY_FINISH;
		LogUtils.error("PPTVADView =" + getViewTag() + ",onCompletion: pos=" + position + ", duration=" + duration);
	}

	@Override
	public void onPlayerError(int what, int extra) {
		LogUtils.error("PPTVADView =" + getViewTag() + ",onError: what=" + what + ", extra=" + extra);
		// Any error ends the ad, and the FINISH state makes later pauseAd calls no-ops.
		playState = BasePlayerStatusListener.STATUS_PLAY_FINISH;
		if (vastAdController != null) {
			vastAdController.onAdPlayed();
		}
	}

	@Override
	public void onPlayerInfo(int what, int extra) {
		// Code 701 is reported to the controller as buffering started, 702 as buffering ended, and
		// 3 goes to the status listener as the first key frame; other codes are ignored.
		if (what == 701) {
			if (vastAdController != null) {
				vastAdController.onAdBuffering(true);
			}
		} else if (what == 702) {
			if (vastAdController != null) {
				vastAdController.onAdBuffering(false);
			}
		} else if (what == 3) {
			if ( playStatusListener != null) {
				playStatusListener.onGetFirstKeyFrame(1, 0, 0);
			}
		}
	}

	@Override
	public void onPlayerPrepared() {
		playState = BasePlayerStatusListener.STATUS_PLAY_PREPARED;
		LogUtils.error("PPTVADView =" + getViewTag() + ",onPrepared: mPlayState=" + playState);
		LogUtils.error("PPTVADView =" + getViewTag() );
		startAd();
	}

	@Override
	public void onPlayerVideoSizeChanged(int width, int height) {
		LogUtils.error("PPTVADView =" + getViewTag() + ",onVideoSizeChanged: width=" + width + ", height=" + height);
		if (isAdPlaying()) {
			if (vastAdController != null) {
				vastAdController.onAdSizeChanged(width, height);
			}
		}
	}

	public void pauseAd() {
		// Nothing is paused before preparation or after finish or stop; otherwise the controller
		// is told first and then the player pauses.
		if(playState == BasePlayerStatusListener.STATUS_PLAY_UNKNOWN || playState == BasePlayerStatusListener.STATUS_PLAY_FINISH || playState == BasePlayerStatusListener.STATUS_PLAY_STOP){
			return;
		}
		adPaused = true;
		LogUtils.error("PPTVADView =" + getViewTag() + ",pauseAd");
		if (vastAdController != null) {
			vastAdController.onAdPaused();
		}
		playState = BasePlayerStatusListener.STATUS_PLAY_PAUSE;
		super.pause();
	}

	public void playAdDetail() {
		LogUtils.error("PPTVADView =" + getViewTag() + ", playAdDetail");
		clickToDetail();
	}

	/**
	 * Reports to the caller's listener and, unlike playPlayerAd, keeps the existing finished and
	 * paused flags.
	 */
	public void playPauseAd(IAdPlayController listener) {
		AdParam adParam = createAdParam(VendorAdUtil.Vast.VAST_PAUSE_AD);
		if (vastAdController == null) {
			vastAdController = new VastAdController(context, pptvView.pptvVideoView, pptvView.pptvVideoView.getmVideoViewManager());
			vastAdController.setPlayStatusListener(playStatusListener);
		}
		vastAdController.loadVastAd(adParam, listener);
	}

	/**
	 * Always returns true; the load reports back through adPlayController, an adapter around this
	 * view.
	 */
	public boolean playPlayerAd() {
		LogUtils.error("PPTVADView =" + getViewTag() + ",playPlayerAd");
		AdParam adParam = createAdParam(VendorAdUtil.Vast.VAST_PREROLL_AD);

		if (vastAdController == null) {
			vastAdController = new VastAdController(context, pptvView.pptvVideoView, pptvView.pptvVideoView.getmVideoViewManager());
			vastAdController.setPlayStatusListener(playStatusListener);
		}
		resetAdState();
		vastAdController.loadVastAd(adParam, adPlayController);
		return true;
	}

	public void preparePlayImageAd(Bitmap adBitmap) {
		LogUtils.error("PPTVADView =" + getViewTag() + ",preparePlayImageAd");
		// The bitmap is applied on the UI thread only when an image view and a context exist, but
		// the ad is marked unfinished either way.
		if (adImageView != null && context != null) {
			pptvView.pptvVideoView.runOnUiThread(new AdBitmapRunnable(PPTVADView.this, adBitmap));
		}
		setAdFinish(false);
	}

	public void preparePlayVideoAd(String url) {
		LogUtils.error("PPTVADView =" + getViewTag() + ",preparePlayVideoAd: " + url);
		if (adImageView != null) {
			adImageView.setVisibility(View.GONE);
		}
		// 都是可以点击跳过的
		setAdFinish(false);
		setAdUrl(url);
	}

	public void resumeAd() {
		LogUtils.error("PPTVADView =" + getViewTag() + ",resumeAd");
		// Does nothing once stop has dropped the controller.
		if (vastAdController != null) {
			adPaused = false;
			vastAdController.onAdResumed();
			super.start();
			playState = BasePlayerStatusListener.STATUS_PLAY_START;
		}
	}

	public void runOnUiThread(Runnable action) {
		pptvView.mHandler.post(action);
	}

	public void setAdExist(boolean exist) {
		// When told no ad exists, it hands control back so the owning view plays the main content.
		if (!exist) {
		    LogUtils.error("PPTVADView =" + getViewTag() + ", mPlayState=" + playState);
            if(viewListener != null){
                viewListener.pleasePlayVideo();
            }
		}
	}

	public void setAdFinish(boolean isFinish) {
		adFinished = isFinish;
	}

	public void setAdUrl(String adURL) {
		LogUtils.error("PPTVADView =" + getViewTag() + ",setAdUrl: " + adURL);
		if (TextUtils.isEmpty(adURL)) {
			return;
		}

		playState = BasePlayerStatusListener.STATUS_PLAY_UNKNOWN;

		if (pptvView == null) {
			LogUtils.error("PPTVADView =" + getViewTag() + ",pptvView = null");
			return;
		}
		// Registers this view for the player callbacks above before the path is set, so prepare,
		// info and error events for this ad reach it.
		super.setListener(this);
		super.setVideoPath(adURL);
	}

	private void playVideoPath(String mVideoPath){
		 if (pptvView == null) {
			LogUtils.error("PPTVADView =" + getViewTag() + ",pptvView = null");
			return;
		}
		super.setListener(this);
		super.setVideoPath(mVideoPath);
	}

	public void setEnableAd(boolean isEnableAd) {
		enableAd = isEnableAd;
	}

	public void setStatusListener(BasePlayerStatusListener statusListener) {
		this.playStatusListener = statusListener;
	}

	public void showVideoAdView() {
		if (adImageView != null) {
			adImageView.setVisibility(View.GONE);
		}
	}

	public void startAd() {
		LogUtils.error("PPTVADView =" + getViewTag() + ",startAd");
		adPaused = false;
		if (vastAdController != null) {
			vastAdController.onAdStarted();
		}

		// After uninit clears context neither branch runs, so a late prepare neither plays nor
		// pauses.
		if (context != null) {
			LogUtils.error("isAppOnForeground :"+pptvView.pptvVideoView.isAppOnForeground(context)+", isScreenOn="+UtilMethod.isScreenOn(context));
			if (UtilMethod.isScreenOn(context) && pptvView.pptvVideoView.isAppOnForeground(context)) {
				// 如果App处于非激活态，直接进入暂停状态，不进入播放状态
				playState = BasePlayerStatusListener.STATUS_PLAY_START;
				super.start();
			} else {
				// playState is still PREPARED here, so pauseAd passes its guard and leaves the
				// state at PAUSE.
				pauseAd();
			}
		}
	}

	public void startDownLoadAd() {
		LogUtils.error("PPTVADView =" + getViewTag() + ",startDownLoadAd");
		// Hiding the main video and raising this view makes the ad the visible child; the
		// controller downloads only after the main play request has succeeded.
		pptvView.pptvVideoView.setVisibility(View.GONE);
		this.setVisibility(View.VISIBLE);
		// 广告在这里才显示
		this.bringToFront();

		if (pptvView.pptvVideoView.getmVideoViewManager().isRequestPlaySuccess) {
			if (vastAdController != null) {
				vastAdController.startDownLoadAd();
			}
		}
	}

	public void stop() {
		LogUtils.error("PPTVADView =" + getViewTag() + ",stop");
		// STOP is set first so late pauseAd calls are ignored; the controller is stopped and
		// dropped so the next request builds a new one.
		playState = BasePlayerStatusListener.STATUS_PLAY_STOP;
		super.stopPlayback();
		setEnableAd(true);
		if (vastAdController != null) {
			vastAdController.stop();
			vastAdController = null;
		}
		LogUtils.error("PPTVADView =" + getViewTag() + ",super.stopPlayback");
	}

	public void uninit() {
		LogUtils.error("PPTVADView =" + getViewTag() + ",unit");
		stop();
		context = null;
	}
	
	public static final int ERROR_INTERNAL = 0;
	public static final int ERROR_NETWORK = 1;
	public static final int ERROR_PLAY = 2;
	public static final int ERROR_FILESYSTEM = 2;
	public static final int ERROR_VIRTUAL = 4;
}
