/*
 * Hosts and switches the video players for one LetvPlayer, along with its watermark, subtitle
 * layer and optional WebView. init must run first: it links the view and player both ways and
 * creates the foreground PlayingState. A stream change with the double player enabled builds a
 * hidden BackgroundPlayingState in its own frame. On success the foreground state takes over from
 * it, and the old frame is dropped a second later. Lifecycle calls (onPause, onResume, onStop,
 * onDestroy) pause, resume or stop the CDE helper for the flow's play URL alongside the player.
 */
package com.letv.sdk.callbacks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayWebViewInstrument;
import com.letv.pp.func.CdeHelper;
import com.letv.pp.func.CdeStateHelper;
import com.letv.pp.listener.CdeStateListener;
import com.letv.sdk.LetvPlayerSDK;
import com.letv.sdk.albumcontrol.AdPlayControllerAdapter;
import com.letv.sdk.albumcontrol.WaterMarkController;
import com.letv.sdk.config.DeveloperEnvironment;
import com.letv.sdk.flow.AlbumPlayFlow;
import com.letv.sdk.listener.AdImageClickListener;
import com.letv.sdk.player.BackgroundPlayingState;
import com.letv.sdk.player.PlayStateBase;
import com.letv.sdk.player.PlayingState;
import com.letv.sdk.utils.Logger;
import com.letv.sdk.utils.NetworkUtils2;
import com.letv.sdk.config.SdkConfig;
import com.letv.sdk.utils.UIsUtils;

@Instrumented
public class LetvPlayerView extends RelativeLayout implements AdImageClickListener {
	private LetvPlayer mPlayer;
	private Context mContext;
	/**
	 * Always present after init and nulled only by onDestroy; most playback calls go to this
	 * state.
	 */
	public PlayingState mForegroundVideoView;// 目前
	/**
	 * Exists only while a stream change loads in the background; it is cleared on swap, on error
	 * or by reset.
	 */
	public BackgroundPlayingState mBackgroundVideoView;// 加载
	/**
	 * Container for the visible player, kept at child index 0 so that the later swap can remove it
	 * by index.
	 */
	private RelativeLayout mForegroundPlayerFrame;
	private RelativeLayout mBackgroundPlayerFrame;
	private CdeStateHelper mCdeStateHelper;// 用于显示cde下载缓存进度
	/**
	 * Changed only by setEnforcementPause, and only while the foreground state has a video view.
	 */
	public boolean mEnforcementPause = false;
	public boolean mIsResume = false;
	public WaterMarkController mWaterMarkController;
	public ImageView mWaterMarkImageView;
	/**
	 * Music stream volume saved by getCurrentVolume; when above zero, a successful stream swap
	 * calls setVoiceVolume with it.
	 */
	public int mVolumeWhenWaitingAd;
	public RelativeLayout mSubtitleCavasLayer;
	public boolean mIsSeekByUser;
	private WebView mWebView;

	public LetvPlayerView(Context context) {
		super(context);
	}

	public LetvPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LetvPlayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Precondition for the rest of the class, which reads mPlayer, mContext and
	 * mWaterMarkController without further checks. Watermark and subtitle layers are added before
	 * any video frame exists. Foreground frames are later inserted at index 0, so both layers draw
	 * above the video.
	 */
	public LetvPlayerView init(LetvPlayer player) {
		this.mPlayer = player;
		player.mPlayerView = this;
		mContext = player.mContext;
		player.mPlayingHandler = new AdPlayControllerAdapter(player);
		mWaterMarkImageView = new ImageView(player.mContext);
		this.addView(mWaterMarkImageView,
				new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));
		mSubtitleCavasLayer = new RelativeLayout(player.mContext);
		RelativeLayout.LayoutParams subtitleLayerParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		subtitleLayerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.addView(mSubtitleCavasLayer, subtitleLayerParams);
		mWaterMarkController = new WaterMarkController(this,
				mWaterMarkImageView, mSubtitleCavasLayer, mPlayer);
		mForegroundVideoView = new PlayingState(player);
		if (mPlayer != null) {
			if (mPlayer.mLetvErrorController == null) {
				mPlayer.mLetvErrorController = new LetvErrorController(mPlayer);
			}
		}
		return this;
	}

	public void setPlayer(LetvPlayer player) {
		init(player);
	}
	
	/**
	 * Runs once per view: later calls return at the null check, so the WebView and its settings
	 * are built only the first time.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView() {
		if (mWebView != null) {
			return;
		}
		mWebView = new WebView(getContext());
		mWebView.setBackgroundColor(0xffffffff);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		this.addView(mWebView, layoutParams);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.setVerticalScrollBarEnabled(true);
		mWebView.setHorizontalScrollBarEnabled(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		// Every navigation is loaded back into the same WebView rather than handed to another app.
		XrayWebViewInstrument.setWebViewClient(mWebView, new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				mWebView.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		mWebView.setClickable(false);
	}

	/**
	 * Returns an empty string, never null, when there is no foreground state or no URL.
	 */
	public String getCurrPlayingUrl() {
		return (this.mForegroundVideoView != null
				&& this.mForegroundVideoView.playUrl != null ? this.mForegroundVideoView.playUrl
				.toString() : "");
	}

	/**
	 * Stores the position net of the front ad, clamped at zero. For example, position 15000 with a
	 * 20000 ad gives 0, and position 25000 gives 5000.
	 */
	public void onVideoFirstPlay() {
		AlbumPlayFlow flow = mPlayer.getFlow();
		if (flow == null) {
			return;
		}
		if (this.mForegroundVideoView != null
				&& this.mForegroundVideoView.videoView != null) {
			flow.mPlayInfo.currTime = Math.max(
					0,
					this.mForegroundVideoView.videoView.getCurrentPosition()
							- flow.mPlayInfo.frontAdDuration);
		}
	}

	public void onPause() {
		pause();
		if (this.mForegroundVideoView != null) {
			this.mForegroundVideoView.pause();
		}
	}

	public void onResume() {
		Logger.log("LetvSDK", "LetvPlayerView resume");
		// Resumes only when the ad is combined into the stream, or when both separate front and
		// mid ads have finished; otherwise nothing happens. Local files skip the network check.
		if (mPlayer.getFlow() == null) {
			return;
		}
		AlbumPlayFlow mFlow = mPlayer.getFlow();
		Logger.log("LetvSDK", "mIsCombineAd=" + mFlow.mIsCombineAd
				+ ";mIsSeparateFrontAdFinished="
				+ mFlow.mIsSeparateFrontAdFinished);
		// 判断广告是否已经播放结束
		if (mFlow.mIsCombineAd
				|| (mFlow.mIsSeparateFrontAdFinished && mFlow.mIsSeparateMidAdFinished)) {
			// 如果没有网络，显示无网络界面
			if (!NetworkUtils2.isNetworkAvailable() && !mFlow.isLocalFile()) {
				mFlow.showNoNet();
				return;
			}
			NetworkUtils2.refreshNetworkState();

			if (!mFlow.mIsStarted) {
				return;
			}
			resumeCde();
			if (this.mForegroundVideoView != null) {
				this.mForegroundVideoView.start();
			}
			if (this.mBackgroundVideoView != null) {
				this.mBackgroundVideoView.start();
			}
			// Zero marks that no load start was recorded, so the first resume after the ads sets
			// it and later resumes leave it alone.
			if (mFlow.mPlayInfo.mVideoLoadConsumeTime == 0) {
				// 记录视频开始时间
				mFlow.mPlayInfo.mVideoLoadConsumeTime = System
						.currentTimeMillis();
				Logger.log("LetvSDK",
						"resume 开始加载视频(此时无广告或者广告已经播完)");
			}
			return;
		}

	}

	public void onDestroy() {
		// stopPlayback and the CDE calls read mPlayer, so they must run before mPlayer is nulled
		// at the end.
		stopPlayback();
		stopCdeDownloadBuffer();
		destroyCde();
		// Drops pending messages and the delayed frame removal posted by onChangeStreamSuccess, so
		// neither runs after teardown.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (mPlayer != null) {
			if (mPlayer.mPlayingHandler != null) {
				mPlayer.mPlayingHandler.release();
				mPlayer.mPlayingHandler = null;
			}
		}
		if (mForegroundVideoView != null) {
			mForegroundVideoView.release();
			mForegroundVideoView = null;
		}
		if (mBackgroundVideoView != null) {
			mBackgroundVideoView.release();
			mBackgroundVideoView = null;
		}
		if (mWaterMarkController != null) {
			mWaterMarkController.release();
			mWaterMarkController = null;
		}
		mWaterMarkImageView = null;
		mSubtitleCavasLayer = null;
		mCdeStateHelper = null;
		mPlayer = null;
		mContext = null;
	}

	/**
	 * 切换码流成功
	 */
	public static final int ON_CHANGE_STREAM_SUCCESS = 17;

	/**
	 * Created without a Looper argument, so it is bound to the looper of the thread that
	 * constructs the view.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ON_CHANGE_STREAM_SUCCESS:
				onChangeStreamSuccess();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * The swap needs both states to hold video views; otherwise only the flags and the monitor are
	 * updated. The new frame becomes visible and the foreground state adopts the background
	 * player. The old frame, still at index 0, is removed a second later. CDE for the former URL
	 * is stopped, not for the new one.
	 */
	public void onChangeStreamSuccess() {
		Logger.log("LetvSDK", "切换码流成功");
		if (mPlayer == null) {
			return;
		}
		if (mPlayer.getFlow() != null) {
			mPlayer.getFlow().mIsChangeingStream = false;
		}
		if (mPlayer.mPlayingHandler != null) {
			mPlayer.mPlayingHandler.setStreamChanged(true);
		}
		// 切换正在播放的VideoView
		if (this.mForegroundVideoView != null
				&& this.mForegroundVideoView.videoView != null
				&& this.mBackgroundVideoView != null
				&& this.mBackgroundVideoView.videoView != null) {
			// 延迟1秒移除原来的视频
			if (this.mBackgroundPlayerFrame != null) {
				this.mBackgroundPlayerFrame.setVisibility(View.VISIBLE);
			}
			this.mForegroundPlayerFrame = this.mBackgroundPlayerFrame;
			String formerUrl = this.mForegroundVideoView.currentUrl;
			// 将新的VideoView交接给mVideoView
			this.mForegroundVideoView.takeOverFrom(this.mBackgroundVideoView);
			// setVoiceVolume looks only at the sign of its argument, so this raises the music
			// stream by one tenth of its maximum.
			if (this.mVolumeWhenWaitingAd > 0) {
				Logger.log("LetvSDK",
						"切换码流成功，打开声音:" + this.mVolumeWhenWaitingAd);
				this.setVoiceVolume(this.mVolumeWhenWaitingAd);
			}
			this.start();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					LetvPlayerView.this.removeViewAt(0);
				}
			}, 1000);
			destroyCde(formerUrl);
			this.mBackgroundVideoView = null;
			this.mBackgroundPlayerFrame = null;
		}
		if (mPlayer.getPlayerMonitor() != null) {
			mPlayer.getPlayerMonitor().onDefinitionChanged(true);
		}
	}

	/**
	 * 创建videoview的容器,以该容器为父窗口,如果容器已经存在,则销毁重新创建
	 * 
	 * @param isForegroundVideo
	 *            标志该视频显示在最上层
	 */
	private void createVideoViewFrame(boolean isForegroundVideo) {
		// 销毁视频窗口,重新创建
		RelativeLayout videoViewFrame = null;
		// Any existing frame for the same role is emptied and detached before a new one replaces
		// it.
		if (isForegroundVideo) {
			videoViewFrame = this.mForegroundPlayerFrame;
		} else {
			videoViewFrame = this.mBackgroundPlayerFrame;
		}
		if (videoViewFrame != null) {
			videoViewFrame.removeAllViews();
			this.removeView(videoViewFrame);
		}
		videoViewFrame = new RelativeLayout(mPlayer.mContext);
		videoViewFrame.setGravity(Gravity.CENTER);
		// A background frame stays invisible until onChangeStreamSuccess shows it.
		if (!isForegroundVideo) {
			videoViewFrame.setVisibility(View.INVISIBLE);
		}
		// Foreground goes in at index 0, below the watermark and subtitle layers. Background goes
		// in at index 1, above the foreground frame.
		this.addView(videoViewFrame, isForegroundVideo ? 0 : 1,
				new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT));
		if (DeveloperEnvironment.isDeveloperEnvironment()) {
			TextView hintView = new TextView(mPlayer.mContext);
			hintView.setGravity(Gravity.CENTER);
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp.addRule(ALIGN_PARENT_BOTTOM);
			lp.addRule(ALIGN_PARENT_RIGHT);
			hintView.setText("现在位于开发者环境下");
			this.addView(hintView, isForegroundVideo ? 1 : 2, lp);
		}
		if (isForegroundVideo) {
			this.mForegroundPlayerFrame = videoViewFrame;
		} else {
			this.mBackgroundPlayerFrame = videoViewFrame;
		}
		Logger.log("LetvSDK", "contentview child count:" + this.getChildCount());
	}

	public void addForegroundVideoView(View videoView) {
		if (videoView == null) {
			return;
		}
		// Requires createVideoViewFrame(true) to have run, because mForegroundPlayerFrame is
		// dereferenced unchecked.
		this.mForegroundPlayerFrame.removeAllViews();
		RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.mForegroundPlayerFrame.addView(videoView, videoLayoutParams);
	}

	public void addBackgroundVideoView(View videoView) {
		if (videoView == null) {
			return;
		}
		// Requires createVideoViewFrame(false) to have run first, as initVideoView does for a
		// stream change.
		this.mBackgroundPlayerFrame.removeAllViews();
		RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.mBackgroundPlayerFrame.addView(videoView, videoLayoutParams);
	}

	/**
	 * 播放器开始加载前标记已经初始化过,加载播放器内核
	 * 
	 * @param isEncryption
	 *            是否是加密的码流
	 * @param isChangeStream
	 *            是否切换码流中
	 */
	@Override
	public void initVideoView(final boolean isEncryption,
			final boolean isChangeStream) {
		// Does nothing without a player and flow. A stream change with the double player prepares
		// a new hidden background state. Any other call recreates the foreground frame and
		// re-prepares the existing foreground state.
		Logger.log("LetvSDK", "initVideoView isChangeStream:" + isChangeStream);
		if (!SdkConfig.initialized) {
			SdkConfig.initialized = true;
		}
		if (mPlayer != null && mPlayer.getFlow() != null) {
			Logger.log(
					"LetvSDK",
					"initVideoView 是否可以使用双播放器:"
							+ mPlayer.getFlow().enableDoublePlayer());
			if (isChangeStream && mPlayer.getFlow().enableDoublePlayer()) {
				this.createVideoViewFrame(false);
				this.mBackgroundVideoView = new BackgroundPlayingState(mPlayer);
				this.mBackgroundVideoView.prepare(isEncryption);
			} else if (this.mForegroundVideoView != null) {
				this.createVideoViewFrame(true);
				this.mForegroundVideoView.prepare(isEncryption);
			}
		}
	}

	@Override
	public void start() {

		// Playback starts only after the flow is marked started; the watermark is unpaused in the
		// same step.
		if (mForegroundVideoView != null
				&& mForegroundVideoView.videoView != null && mPlayer != null
				&& mPlayer.getFlow() != null && mPlayer.getFlow().mIsStarted) {
			Logger.log("LetvSDK", "mVideoView.start()");
			mForegroundVideoView.videoView.start();
			mWaterMarkController.setPaused(false);
		}
	}

	@Override
	public void pause() {
		if (mForegroundVideoView != null
				&& mForegroundVideoView.videoView != null) {
			mForegroundVideoView.videoView.pause();
			mWaterMarkController.setPaused(true);
		}
	}

	@Override
	public void stopPlayback() {
		if (mForegroundVideoView != null) {
			mForegroundVideoView.stop();
		}
		// Passing true also clears the playing handler's stream-changed flag.
		onStop(true);
	}

	@Override
	public void finishPlayer(boolean isError) {
	}

	@Override
	public boolean isPlaying() {

		return this.mForegroundVideoView != null
				&& this.mForegroundVideoView.isPlaying();
	}

	@Override
	public boolean isPaused() {

		return this.mForegroundVideoView != null
				&& this.mForegroundVideoView.isPaused();
	}

	@Override
	public void resetPlayFlag() {

		this.mForegroundVideoView.resetPlayFlag();
	}

	@Override
	public boolean isEnforcementPause() {

		return this.mEnforcementPause;
	}

	@Override
	public void setEnforcementPause(boolean isFinish) {
		if (this.mForegroundVideoView != null
				&& this.mForegroundVideoView.videoView != null) {
			this.mEnforcementPause = isFinish;
		}
	}

	@Override
	public void setEnforcementWait(boolean mEnforcementWait) {
	}

	@Override
	public void seekTo(long mSeekWhenPrepared, boolean isDrag) {
		// Requires a foreground state; there is no null check here.
		mForegroundVideoView.seekTo(mSeekWhenPrepared, isDrag);
	}

	@Override
	public long getCurrentPosition() {

		return (this.mForegroundVideoView != null ? this.mForegroundVideoView
				.getCurrentPosition() : 0);
	}

	@Override
	public long getDuration() {

		return (this.mForegroundVideoView != null ? this.mForegroundVideoView
				.getDuration() : 0);
	}

	@Override
	public int getBufferPercentage() {

		// Requires mPlayingHandler, which onDestroy sets to null.
		return mPlayer.mPlayingHandler.getBufferPercentage();
	}

	// 播放内容视频
	@Override
	public void startPlayLocal(String url, long msec, boolean isUseBackgroundPlayer) {
		// The background player is used only if the caller asks for it, the flow allows double
		// players and a background state exists; otherwise playback falls back to the foreground.
		if (isUseBackgroundPlayer && mPlayer.getFlow().enableDoublePlayer()
				&& this.mBackgroundVideoView != null) {
			this.mBackgroundVideoView.startPlayLocal(url, msec);
		} else if (this.mForegroundVideoView != null) {
			this.mForegroundVideoView.startPlayLocal(url, msec);
		}
	}

	// 播放内容视频
	@Override
	public void startPlayNet(String url, long msec, boolean isUseBackgroundPlayer ,
			boolean isSeekTo) {
		if (isUseBackgroundPlayer && mPlayer.getFlow().enableDoublePlayer()
				&& this.mBackgroundVideoView != null) {
			Logger.log("LetvSDK", "background startPlayNet msec:" + msec
					+ ";isChangeStream:" + isUseBackgroundPlayer +  ";forceSeek:" + isSeekTo);
			if (mPlayer != null) {
				if (mPlayer.getFlow() != null) {
					// Copies the album URL and front ad duration into the target state before
					// starting, so later time math and the CDE stop on swap use this stream's
					// values.
					this.mBackgroundVideoView.currentUrl = mPlayer.getFlow().mAlbumUrl.playUrl;
					this.mBackgroundVideoView.frontAdDuration = mPlayer.getFlow().mPlayInfo.frontAdDuration;
				}
			}
			if (this.mBackgroundVideoView != null) {
				this.mBackgroundVideoView.startPlayNet(url, msec , isUseBackgroundPlayer , isSeekTo);
			}
		} else {
			Logger.log("LetvSDK", "foreground startPlayNet msec:" + msec
					+ ";isChangeStream:" + isUseBackgroundPlayer +  ";forceSeek:" + isSeekTo);
			if (mPlayer != null) {
				if (mPlayer.getFlow() != null) {
					this.mForegroundVideoView.currentUrl = mPlayer.getFlow().mAlbumUrl.playUrl;
					this.mForegroundVideoView.frontAdDuration = mPlayer.getFlow().mPlayInfo.frontAdDuration;
				}
			}
			if (this.mForegroundVideoView != null) {
				this.mForegroundVideoView.startPlayNet(url, msec , isUseBackgroundPlayer , isSeekTo);
			}
		}
	}

	@Override
	public void playAnotherVideo(boolean isChangeStream) {
		// A new video always stops CDE for the current URL and resets the ad offset.
		mIsSeekByUser = false;
		destroyCde();
		reset(false);
	}

	@Override
	public void rePlay(boolean isChangeStream) {
		// With the double player, a stream change keeps CDE alive here; its URL is stopped later
		// in onChangeStreamSuccess.
		if (!isChangeStream || !mPlayer.getFlow().enableDoublePlayer()) {// 切换码流不销毁
			destroyCde();
		}
		reset(true);
	}

	@Override
	public void onChangeStreamError() {
		Logger.log("LetvSDK", "切换码流失败");
		if (mPlayer != null && mPlayer.getFlow() != null) {
			mPlayer.getFlow().mIsChangeingStream = false;
		}
		// Clears the changing flag and discards the half-loaded background player, leaving the
		// foreground playing.
		stopBackgroundVideoView();
	}

	public void onStop(boolean isClearStreamChanged) {
		// CDE is paused before the player itself is paused.
		pauseCde();
		pause();
		if (isClearStreamChanged && mPlayer != null && mPlayer.mPlayingHandler != null
				&& mPlayer.getFlow() != null) {
			mPlayer.mPlayingHandler.setStreamChanged(false);
		}
	}

	private void pauseCde() {
		if (mPlayer == null) {
			return;
		}
		AlbumPlayFlow flow = mPlayer.getFlow();
		if (flow == null || !flow.mIsUseCde) {
			return;
		}
		CdeHelper cdeHelper = LetvPlayerSDK.getInstance().getCdeHelper();
		if (cdeHelper == null || TextUtils.isEmpty(flow.mAlbumUrl.playUrl)) {
			return;
		}
		// 内存不足时释放内存后重试，最多3次
		for (int i = 0; i < LetvPlayerSDK.MEMORY_LOW_RETRY_MAX_COUNT; i++) {
			try {
				Logger.log("jdoe", "暂停cde");
				cdeHelper.pausePlay(flow.mAlbumUrl.playUrl);
				break;
			} catch (OutOfMemoryError e) {
				LetvPlayerSDK.getInstance().onAppMemoryLow();
			}
		}
	}

	public void resumeCde() {
		// Requires mPlayer to be set, unlike pauseCde, which checks it.
		AlbumPlayFlow mFlow = mPlayer.getFlow();
		if (mFlow == null || !mFlow.mIsUseCde) {
			return;
		}
		CdeHelper cdeHelper = LetvPlayerSDK.getInstance().getCdeHelper();
		if (cdeHelper == null || TextUtils.isEmpty(mFlow.mAlbumUrl.playUrl)) {
			return;
		}
		Logger.log("jdoe", "恢复cde");
		cdeHelper.resumePlay(mFlow.mAlbumUrl.playUrl);
	}

	public void destroyCde() {
		// No-op without a player or flow; otherwise stops CDE for the flow's current album URL.
		if (mPlayer != null && mPlayer.getFlow() != null) {
			destroyCde(mPlayer.getFlow().mAlbumUrl.playUrl);
			return;
		}
	}

	public void destroyCde(String url) {
		AlbumPlayFlow flow = mPlayer.getFlow();
		// Skips any flow that does not use CDE, and any empty URL.
		if (flow == null || !flow.mIsUseCde || TextUtils.isEmpty(url)) {
			return;
		}
		CdeHelper cdeHelper = LetvPlayerSDK.getInstance().getCdeHelper();
		if (cdeHelper == null || TextUtils.isEmpty(url)) {
			return;
		}
		Logger.log("jdoe", "销毁cde");
		cdeHelper.stopPlay(url);
	}

	/**
	 * 切换视频 重走流程 后还原数据
	 * 
	 */
	private void reset(boolean isChangeStream) {
		// With isChangeStream true the front ad duration is kept, since the same content continues
		// in a new stream; a new video resets it to 0.
		Logger.log("LetvSDK", "切换视频或者重走流程后还原数据 reset " + isChangeStream);
		stopBackgroundVideoView();
		stopCdeDownloadBuffer();
		if (mForegroundVideoView != null) {
			mForegroundVideoView.needRetry = false;
			if (!isChangeStream) {
				mForegroundVideoView.frontAdDuration = 0;
			}
		}
	}
	
	public void stopBackgroundVideoView() {
		// Stops the background player and detaches its frame from this view.
		if (this.mBackgroundVideoView != null) {
			this.mBackgroundVideoView.stopPlayback();
			this.mBackgroundVideoView = null;
		}
		if (this.mBackgroundPlayerFrame != null) {
			this.mBackgroundPlayerFrame.removeAllViews();
			this.removeView(this.mBackgroundPlayerFrame);
			this.mBackgroundVideoView = null;
		}
	}
	
	public void stopCdeDownloadBuffer() {
		// The helper is stopped and dropped only when the flow uses CDE.
		if (mCdeStateHelper != null && mPlayer != null && mPlayer.getFlow() != null && mPlayer.getFlow().mIsUseCde){
			mCdeStateHelper.stop();
			mCdeStateHelper = null;
		}
	}

	public void startCdeDownloadBuffer() {
		Logger.log("LetvSDK", "LetvPlayerView startCdeDownloadBuffer 下载缓存进度");
		if (mPlayer.getFlow() == null || !mPlayer.getFlow().mIsUseCde
				|| this.mForegroundVideoView == null
				|| this.mForegroundVideoView.playUrl == null) {
			return;

		}
		// Created lazily on the caller's looper with a listener that ignores progress; later calls
		// reuse it and restart it with the current foreground URL.
		if (mCdeStateHelper == null) {
			mCdeStateHelper = new CdeStateHelper(new CdeStateListener() {

				@Override
				public void onDownloadDurationChange(int duration) {
				}
			}, Looper.myLooper());

		}
		mCdeStateHelper.start(this.mForegroundVideoView.playUrl.toString());
	}

	public PlayStateBase getVideoView() {
		return this.mForegroundVideoView;
	}

	/**
	 * 获取当前播放时间（位置）
	 * 
	 * @return 毫秒值
	 */
	public long getCurrTime() {
		// The result can be negative while the front ad is still playing, because it is not
		// clamped. Without a video view it needs a non-null flow.
		if (this.mForegroundVideoView != null
				&& this.mForegroundVideoView.videoView != null) {
			return this.mForegroundVideoView.videoView.getCurrentPosition()
					- this.mForegroundVideoView.frontAdDuration;
		}
		return mPlayer.getFlow().mPlayInfo.currRealTime
				- mPlayer.getFlow().mPlayInfo.frontAdDuration;
	}
	
	/**
	 * 修改视频的音量
	 * 
	 * @param mixVolume
	 */
	public void updateVideoVolume(int mixVolume) {
		// Only the sign of mixVolume matters downstream, and nothing happens without a foreground
		// video view.
		if (this.mForegroundVideoView != null
				&& this.mForegroundVideoView.videoView != null) {
			setVoiceVolume(mixVolume);
		}
	}
	
	/**
	 * 获取当前声音
	 */
	public void getCurrentVolume() {
		// Reads the music stream volume into mVolumeWhenWaitingAd, for onChangeStreamSuccess to
		// use after a swap.
		AudioManager audioManager = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		mVolumeWhenWaitingAd = audioManager .getStreamVolume(AudioManager.STREAM_MUSIC);
	}
	
	/**
	 * 横竖屏切换水印位置改变
	 */
	public void onDirectionChange() {
		// Sizes the watermark to one eighteenth of the screen width and of this view's layout
		// height; for example, a width of 1080 gives 60.
		this.mWaterMarkController.refresh();
		mWaterMarkImageView.getLayoutParams().width = UIsUtils.getScreenWidth() / 18;
		mWaterMarkImageView.getLayoutParams().height = this.mPlayer.mPlayerView.getLayoutParams().height / 18;
	}

	/**
	 * 设置声音
	 */
	public void setVoiceVolume(float volumeChange) {
		// Moves the music stream one step of a tenth of its maximum, up for a positive argument
		// and down otherwise. For example, max 15 and current 7 give 8 going up (8.5 truncated)
		// and 5 going down (5.5 truncated). Exceptions are printed and swallowed.
		try {
			AudioManager am = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
			int currVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
			int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			int flag = volumeChange > 0 ? 1 : -1;
			currVolume = (int) (currVolume + flag * 0.1 * maxVolume);
			am.setStreamVolume(AudioManager.STREAM_MUSIC, currVolume, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 静音/解除静音切换
	 * 
	 * @param mute
	 */
	public void muteOrUnmuteAudio(boolean mute) {
		// Both players are set, so a background stream that is loading follows the same mute state
		// after the swap.
		if (mForegroundVideoView != null) {
			this.mForegroundVideoView.setMuted(mute);
		}
		if (mBackgroundVideoView != null) {
			this.mBackgroundVideoView.setMuted(mute);
		}
	}
}
