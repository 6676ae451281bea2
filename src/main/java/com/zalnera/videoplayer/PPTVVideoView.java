/*
 * Plays one item at a time. startPPTVPlayer throws away the previous MediaPlayer, builds a new
 * one, hooks its listeners, attaches the surface if there is one and prepares it asynchronously.
 * onPlayerPrepared then seeks to the item's stored position and either starts playback or waits.
 * The fields mediaPlayer, prepared and mPlayState are shared by the listener callbacks and the
 * public controls, and each control checks them before it touches the player.
 * mVideoData.mCurrentPosition is the resume point that survives a player: stop and an early seekTo
 * write it, and the next prepare reads it. Errors, whether from the player or from setting the
 * data source, all go through onPlayerError to PlayerErrorHandler.
 */
package com.zalnera.videoplayer;

import android.app.ActivityManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.zalnera.sdk.MediaSDK;
import com.zalnera.videoplayer.bean.BoxPlay2;
import com.zalnera.videoplayer.bean.PlayInfo;
import com.zalnera.videoplayer.statistics.DACHelper;
import com.zalnera.videoplayer.utils.LogUtils;

import java.util.Collections;
import java.util.List;

/**
 * The content player of PPTVView: plays the address that the manager resolved (mVideoData) with
 * the platform MediaPlayer on this surface, and reports each step to the status listener and to
 * the play statistics. Play states: -1 none, 13 requesting the address, 3 preparing, 11 prepared,
 * 7 playing, 701/702 buffering start/end, 8 paused, 5 finished or failed, 10 stopped.
 * A prepared stream waits at 11 while the ad layer is showing or the play asked to start paused.
 */
public class PPTVVideoView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Shared by every instance and only ever incremented, under the class lock in the constructor,
	 * so the views are numbered 1, 2, 3 in the order they are built.
	 */
	private static int playerCount = 0;

	/**
	 * This view's number from playerCount; it is used only to tell the views apart in log lines.
	 */
	private final int playerNum;
	private final Context context;
	private final PPTVViewListener viewListener;
	private final PPTVView pptvView;
	private final PPTVVideoViewManager mVideoViewManager;
	private final PlayerErrorHandler errorHandler;
	/**
	 * Bound to the main looper. runOnUiThread posts to it, and uninit drops everything still
	 * queued on it.
	 */
	private final Handler uiHandler = new Handler(Looper.getMainLooper());

	/**
	 * The live player, or null. Each listener compares its callback's player with this field, so a
	 * player that has been replaced or released can no longer change state.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * Non-null only between surfaceCreated and surfaceDestroyed. A player built while it is null
	 * gets its display later, in surfaceCreated.
	 */
	private SurfaceHolder surfaceHolder;
	private BasePlayerStatusListener statusListener;
	private DACHelper dacHelper;
	private String libPath;
	private int mPlayState = BasePlayerStatusListener.STATUS_PLAY_UNKNOWN;
	/**
	 * True from onPlayerPrepared until releasePlayer. pause, resume, seekTo, getCurrentPosition,
	 * getDuration and setPlayRate only touch the player while it is true.
	 */
	private boolean prepared = false;
	/**
	 * -1 means no volume was ever set, and then the player keeps its default. A value of 0 or more
	 * is re-applied to each new player when it is prepared.
	 */
	private float volume = -1f;
	/**
	 * Kept across players; startPlayback applies it only when it differs from 1.
	 */
	private float playRate = 1f;
	/**
	 * The elapsedRealtime, in milliseconds, at the last QosInit; getSvrTime counts the time since
	 * the channel document came from here.
	 */
	private long boxPlayReceivedAt = 0;

	/**
	 * The item being played. Its mCurrentPosition, in milliseconds, is where the next prepared
	 * stream seeks to.
	 */
	public PPTVPlayerItem mVideoData;
	public BoxPlay2 mBoxPlay;
	public long durFromClickToUI = 0;
	/**
	 * The position a stream at another ft should start from; onPlayerPrepared sets it back to 0.
	 */
	public int positionBeforeChangeFt = 0;

	public PPTVVideoView(Context context, PPTVViewListener viewListener, PPTVView pptvView) {
		super(context);
		// The lock keeps two views built on different threads from reading the same count and
		// getting the same number.
		synchronized (PPTVVideoView.class) {
			playerNum = ++playerCount;
		}
		this.context = context;
		this.viewListener = viewListener;
		this.pptvView = pptvView;
		getHolder().addCallback(this);
		// The manager needs pptvView's ad view already at hand, so pptvView must be able to return
		// it while this view is being built.
		mVideoViewManager = new PPTVVideoViewManager(this, pptvView.getADView(), context);
		errorHandler = new PlayerErrorHandler(this, context);
	}

	public PPTVVideoViewManager getmVideoViewManager() {
		return mVideoViewManager;
	}

	public int getPlayerNum() {
		return playerNum;
	}

	public int getmPlayState() {
		return mPlayState;
	}

	public int getPlayState() {
		return mPlayState;
	}

	public void setPlayState(int state) {
		mPlayState = state;
	}

	public void setStatusListener(BasePlayerStatusListener listener) {
		this.statusListener = listener;
	}

	public BasePlayerStatusListener getPlayStatusListener() {
		return statusListener;
	}

	public void init(DACHelper dacHelper, String libPath) {
		this.dacHelper = dacHelper;
		this.libPath = libPath;
		LogUtils.error("PPTVVideoView " + playerNum + " init libPath=" + libPath);
	}

	/**
	 * Ends the current play and closes its stream.
	 */
	public void uninit() {
		// The player is released first, so no callback from it can run against the cleared item or
		// the closed stream.
		releasePlayer();
		mVideoData = null;
		mPlayState = BasePlayerStatusListener.STATUS_PLAY_STOP;
		mVideoViewManager.closeStreamSDK();
		// Drops every action that runOnUiThread posted and that has not run yet.
		uiHandler.removeCallbacksAndMessages(null);
	}

	public void setVideoData(PPTVPlayerItem item) {
		mVideoData = item;
	}

	/**
	 * Starts the stored item from its stored position. showNow brings this view in front first;
	 * otherwise the caller decides what shows.
	 */
	public void startPPTVPlayer(boolean showNow) {
		LogUtils.error("PPTVVideoView " + playerNum + " startPPTVPlayer showNow=" + showNow + ", item=" + mVideoData);
		// With no item or no address the state becomes finished, but the listener hears nothing
		// and no player is built.
		if (mVideoData == null || TextUtils.isEmpty(mVideoData.mRefer)) {
			mPlayState = BasePlayerStatusListener.STATUS_PLAY_FINISH;
			return;
		}
		// Freeing the old player first also nulls mediaPlayer, so its late callbacks fail the
		// identity check in listen.
		releasePlayer();
		if (showNow) {
			setVisibility(View.VISIBLE);
			bringToFront();
		}
		mVideoViewManager.getStatistics().onSetDataSource();
		mPlayState = BasePlayerStatusListener.STATUS_PREPARE_START;
		notifyStatus(BasePlayerStatusListener.STATUS_PREPARE_START);
		if (statusListener != null) {
			statusListener.onLoading(true);
		}
		// Marks the start of the time to the first frame; onPlayerInfo stores its end when
		// rendering starts.
		if (mVideoViewManager.playCostHelper != null) {
			mVideoViewManager.playCostHelper.fristKeyStartTime = System.currentTimeMillis();
		}
		MediaPlayer player = new MediaPlayer();
		mediaPlayer = player;
		// The listeners are set before prepareAsync, so the prepared and error callbacks cannot
		// arrive before they are in place.
		listen(player);
		if (surfaceHolder != null) {
			player.setDisplay(surfaceHolder);
		}
		try {
			player.setDataSource(context, Uri.parse(mVideoData.mRefer));
			player.prepareAsync();
		} catch (Exception e) {
			LogUtils.error("startPPTVPlayer: " + e);
			onPlayerError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	private void listen(final MediaPlayer player) {
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				if (mp == mediaPlayer) {
					onPlayerPrepared();
				}
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (mp == mediaPlayer) {
					onPlayerCompletion();
				}
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				if (mp == mediaPlayer) {
					onPlayerError(what, extra);
				}
				// Returning true marks the error as handled, so MediaPlayer does not go on to call
				// the completion listener as well.
				return true;
			}
		});
		player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				if (mp == mediaPlayer) {
					onPlayerInfo(what, extra);
				}
				return false;
			}
		});
		player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(MediaPlayer mp) {
				if (mp == mediaPlayer) {
					onPlayerSeekComplete();
				}
			}
		});
		player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				if (mp == mediaPlayer && statusListener != null) {
					statusListener.onBufferingUpdate(percent);
				}
			}
		});
		player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
			@Override
			public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
				if (mp == mediaPlayer && statusListener != null) {
					statusListener.onSizeChanged(width, height);
				}
			}
		});
	}

	private void notifyStatus(int status) {
		if (statusListener != null) {
			statusListener.onStatus(status);
		}
	}

	private void onPlayerPrepared() {
		prepared = true;
		mPlayState = BasePlayerStatusListener.STATUS_PLAY_PREPARED;
		// Seeks before any start, so playback begins at the stored point; an item stopped at 95000
		// ms resumes there. A position of 0 skips the seek.
		if (mVideoData != null && mVideoData.mCurrentPosition > 0) {
			mediaPlayer.seekTo(mVideoData.mCurrentPosition);
		}
		positionBeforeChangeFt = 0;
		if (volume >= 0) {
			mediaPlayer.setVolume(volume, volume);
		}
		mVideoViewManager.getStatistics().onPrepared();
		if (statusListener != null) {
			statusListener.onPrepared();
			statusListener.onLoading(false);
		}
		notifyStatus(BasePlayerStatusListener.STATUS_PLAY_PREPARED);
		// The state stays at STATUS_PLAY_PREPARED while it waits, which is one of the two states
		// from which resume() starts playback.
		if (pptvView.isAdPlaying() || mVideoViewManager.s_isstartpause) {
			LogUtils.error("PPTVVideoView " + playerNum + " prepared, waiting");
			return;
		}
		startPlayback();
	}

	/**
	 * Needs a prepared mediaPlayer; its only callers are onPlayerPrepared and resume, and both
	 * check this.
	 */
	private void startPlayback() {
		mediaPlayer.start();
		if (playRate != 1f) {
			applyPlayRate();
		}
		mPlayState = BasePlayerStatusListener.STATUS_PLAY_START;
		mVideoViewManager.getStatistics().onStart();
		mVideoViewManager.getStatistics().onPlay();
		if (statusListener != null) {
			statusListener.onStarted();
		}
		notifyStatus(BasePlayerStatusListener.STATUS_PLAY_START);
	}

	private void onPlayerInfo(int what, int extra) {
		if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
			// A paused or waiting-prepared state is kept through buffering, so resume still
			// recognises it afterwards.
			if (mPlayState != BasePlayerStatusListener.STATUS_PLAY_PAUSE
					&& mPlayState != BasePlayerStatusListener.STATUS_PLAY_PREPARED) {
				mPlayState = BasePlayerStatusListener.STATUS_BUFFER_START;
			}
			mVideoViewManager.getStatistics().onBuffer(true);
			mVideoViewManager.getQosManager().setPlayerStuck(true);
			if (statusListener != null) {
				statusListener.onBufferStart();
			}
			notifyStatus(BasePlayerStatusListener.STATUS_BUFFER_START);
		} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
			mVideoViewManager.getStatistics().onBuffer(false);
			mVideoViewManager.getQosManager().setPlayerStuck(false);
			if (statusListener != null) {
				statusListener.onBufferEnd();
			}
			notifyStatus(BasePlayerStatusListener.STATUS_BUFFER_END);
			// When buffering ends, a running player sets the state back to playing. Otherwise the
			// state becomes buffer-end, unless it is paused or waiting-prepared, which are kept.
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mPlayState = BasePlayerStatusListener.STATUS_PLAY_START;
				notifyStatus(BasePlayerStatusListener.STATUS_PLAY_START);
			} else if (mPlayState != BasePlayerStatusListener.STATUS_PLAY_PAUSE
					&& mPlayState != BasePlayerStatusListener.STATUS_PLAY_PREPARED) {
				mPlayState = BasePlayerStatusListener.STATUS_BUFFER_END;
			}
		} else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
			if (mVideoViewManager.playCostHelper != null) {
				mVideoViewManager.playCostHelper.fristKeyEndTime = System.currentTimeMillis();
			}
			if (statusListener != null) {
				// The 2 is passed as it stands, together with the decoded size of the video.
				statusListener.onGetFirstKeyFrame(2, mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
			}
		}
	}

	private void onPlayerCompletion() {
		// Finishing sets only the state and the stop statistics; the player stays allocated until
		// the next start or stop.
		mPlayState = BasePlayerStatusListener.STATUS_PLAY_FINISH;
		mVideoViewManager.getStatistics().onStop();
		if (statusListener != null) {
			statusListener.onCompletion();
		}
		notifyStatus(BasePlayerStatusListener.STATUS_PLAY_FINISH);
	}

	private void onPlayerError(int what, int extra) {
		LogUtils.error("PPTVVideoView " + playerNum + " onError what=" + what + ", extra=" + extra);
		// The state is set here on the player's thread, and the error itself is queued to the main
		// thread by the handler.
		mPlayState = BasePlayerStatusListener.STATUS_PLAY_FINISH;
		mVideoViewManager.getStatistics().onError();
		errorHandler.onPlayerError(what, extra);
	}

	private void onPlayerSeekComplete() {
		mVideoViewManager.getStatistics().onSeek(false);
		if (statusListener != null && mediaPlayer != null) {
			long position = mediaPlayer.getCurrentPosition();
			// The position is passed twice: in whole seconds by integer division and in
			// milliseconds, so 61500 ms gives 61 and 61500.
			statusListener.onSeekComplete(position / 1000, position);
		}
	}

	public void pause(boolean showAd) {
		// A second pause is ignored, so the statistics and the listener see each pause only once;
		// so is a pause before preparing or without a player.
		if (mediaPlayer == null || !prepared || mPlayState == BasePlayerStatusListener.STATUS_PLAY_PAUSE) {
			return;
		}
		mediaPlayer.pause();
		mPlayState = BasePlayerStatusListener.STATUS_PLAY_PAUSE;
		mVideoViewManager.getStatistics().onPause();
		if (statusListener != null) {
			statusListener.onPaused();
		}
		notifyStatus(BasePlayerStatusListener.STATUS_PLAY_PAUSE);
		if (showAd && pptvView.getADView() != null) {
			pptvView.getADView().playPauseAd(null);
		}
	}

	/**
	 * Starts a prepared or paused stream; any other state is left alone.
	 */
	public void resume() {
		if (mediaPlayer == null || !prepared) {
			return;
		}
		if (mPlayState == BasePlayerStatusListener.STATUS_PLAY_PAUSE
				|| mPlayState == BasePlayerStatusListener.STATUS_PLAY_PREPARED) {
			// Hides a showing pause ad before playback starts again.
			stopPauseAD();
			startPlayback();
		}
	}

	/**
	 * Stops the play and keeps position in the stored item, so startPPTVPlayer continues there.
	 * A silent stop tells the listener nothing.
	 */
	public void stop(boolean clearLastPicture, boolean silent, long position) {
		LogUtils.error("PPTVVideoView " + playerNum + " stop position=" + position);
		if (mVideoData != null) {
			// The position is cast to int milliseconds and read back by onPlayerPrepared of the
			// next start.
			mVideoData.mCurrentPosition = (int) position;
		}
		releasePlayer();
		// Changed only while the view is visible, and the view ends up visible.
		if (clearLastPicture && getVisibility() == View.VISIBLE) {
			setVisibility(View.INVISIBLE);
			setVisibility(View.VISIBLE);
		}
		mPlayState = BasePlayerStatusListener.STATUS_PLAY_STOP;
		mVideoViewManager.getStatistics().onStop();
		if (!silent && statusListener != null) {
			statusListener.onStoped();
			statusListener.onStatus(BasePlayerStatusListener.STATUS_PLAY_STOP);
		}
	}

	/**
	 * Unlike stop, this keeps the stored position as it is, records no stop statistics and
	 * notifies through onStatus only.
	 */
	public void stopPlayback() {
		releasePlayer();
		mPlayState = BasePlayerStatusListener.STATUS_PLAY_STOP;
		notifyStatus(BasePlayerStatusListener.STATUS_PLAY_STOP);
	}

	public void replay() {
		if (mVideoData == null) {
			return;
		}
		// Clearing the stored position makes the restart begin at 0 instead of at the last stop.
		mVideoData.mCurrentPosition = 0;
		startPPTVPlayer(true);
	}

	/**
	 * Seeks a prepared stream; before that the position is kept for the start.
	 */
	public void seekTo(int msec, boolean fromUser) {
		if (mediaPlayer == null || !prepared) {
			// Before preparing, the target is only stored, and onPlayerPrepared seeks to it once
			// the stream is ready.
			if (mVideoData != null) {
				mVideoData.mCurrentPosition = msec;
			}
			return;
		}
		if (fromUser && statusListener != null) {
			statusListener.onSeekStartFromUser();
		}
		// This opens a seek in the statistics, and onPlayerSeekComplete closes it.
		mVideoViewManager.getStatistics().onSeek(true);
		mediaPlayer.seekTo(msec);
	}

	private void releasePlayer() {
		prepared = false;
		if (mediaPlayer != null) {
			// The field is cleared before reset and release, so callbacks fired during teardown
			// fail the identity check.
			MediaPlayer player = mediaPlayer;
			mediaPlayer = null;
			try {
				// reset can throw in some player states; release still runs after the failure is
				// logged.
				player.reset();
			} catch (Exception e) {
				LogUtils.error("reset: " + e);
			}
			player.release();
		}
	}

	public long getCurrentPosition() {
		if (mediaPlayer != null && prepared) {
			return mediaPlayer.getCurrentPosition();
		}
		// Before preparing, or after a stop, this reports the stored resume point in milliseconds,
		// or 0 without an item.
		return mVideoData != null ? mVideoData.mCurrentPosition : 0;
	}

	public long getDuration() {
		if (mediaPlayer != null && prepared) {
			return mediaPlayer.getDuration();
		}
		return 0;
	}

	public void setVolume(float volume) {
		this.volume = volume;
		// The value is also kept for later players, which onPlayerPrepared gives it again.
		if (mediaPlayer != null) {
			mediaPlayer.setVolume(volume, volume);
		}
	}

	/**
	 * The rate is applied to a playing stream at once, otherwise when it starts.
	 */
	public void setPlayRate(float rate) {
		playRate = rate;
		// A stream that is not playing yet gets the rate in startPlayback.
		if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
			applyPlayRate();
		}
	}

	private void applyPlayRate() {
		// PlaybackParams exists from API 23; on older systems the stored rate never takes effect.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
				PlaybackParams params = mediaPlayer.getPlaybackParams();
				mediaPlayer.setPlaybackParams(params.setSpeed(playRate));
			} catch (Exception e) {
				LogUtils.error("setPlayRate: " + e);
			}
		}
	}

	public int getPlayType() {
		return mVideoViewManager.s_playType.getValue();
	}

	public Integer getCurrentScaleType() {
		// 0 is the one entry of getScaleTypeList.
		return 0;
	}

	/**
	 * The view scales the picture one way only: to fit.
	 */
	public List<Integer> getScaleTypeList() {
		return Collections.singletonList(0);
	}

	/**
	 * Bytes per second of the local engine, or 0 when no engine runs.
	 */
	public int getDownLoadSpeed() {
		// Port 0 means no local engine, so no play info is asked for.
		if (MediaSDK.getPort("http") <= 0) {
			return 0;
		}
		PlayInfo info = P2PEngineUtilNew.getPlayInfo();
		return info != null && info.download != null ? info.download.speed : 0;
	}

	/**
	 * Seconds from the section start to the server time of the channel document; 0 without a
	 * section.
	 */
	public long getBoxplayTimeOffset() {
		// With a serverTime of 1000 and a sectionStart of 940, the offset is 60.
		if (mBoxPlay == null || mBoxPlay.channel == null || mBoxPlay.channel.sectionStart == 0) {
			return 0;
		}
		return mBoxPlay.channel.serverTime - mBoxPlay.channel.sectionStart;
	}

	/**
	 * The server's time now, in seconds: the channel document's server time plus the time since
	 * it came. 0 without one.
	 */
	public long getSvrTime() {
		if (mBoxPlay == null || mBoxPlay.channel == null || mBoxPlay.channel.serverTime == 0) {
			return 0;
		}
		// The milliseconds since QosInit are cut to whole seconds. With a serverTime of 5000 and
		// 12345 ms elapsed, the result is 5012.
		return mBoxPlay.channel.serverTime + (SystemClock.elapsedRealtime() - boxPlayReceivedAt) / 1000;
	}

	/**
	 * Hands the channel document of a new stream to QoS.
	 */
	public void QosInit(String playInfo) {
		// The timestamp is taken before parsing, so it still holds when setPlayXml throws.
		boxPlayReceivedAt = SystemClock.elapsedRealtime();
		try {
			mVideoViewManager.getQosManager().setPlayXml(playInfo);
		} catch (Exception e) {
			LogUtils.error("QosInit: " + e);
		}
	}

	public void clickToDetail() {
		if (pptvView.getADView() != null) {
			pptvView.getADView().clickToDetail();
		}
	}

	public void stopPauseAD() {
		// The listener hears onPauseAdFinished only when a visible image was actually hidden.
		if (pptvView.pauseAdImageView != null && pptvView.pauseAdImageView.getVisibility() == View.VISIBLE) {
			pptvView.pauseAdImageView.setVisibility(View.GONE);
			if (statusListener != null) {
				statusListener.onPauseAdFinished();
			}
		}
	}

	public void showVideoAdView() {
		if (pptvView.getADView() != null) {
			pptvView.getADView().showVideoAdView();
		}
	}

	public void runOnUiThread(Runnable action) {
		// Runs at once on the main thread; from any other thread the action is posted and may be
		// dropped by uninit.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			action.run();
		} else {
			uiHandler.post(action);
		}
	}

	/**
	 * Looks up this package's process among the running ones. The answer is true only for
	 * IMPORTANCE_FOREGROUND, and false when the service or the list is missing or the process is
	 * not found.
	 */
	public boolean isAppOnForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (context.getPackageName().equals(process.processName)) {
				return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Attaches a player that was built before the surface existed.
		surfaceHolder = holder;
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Detaches the player so it stops drawing to a surface that is gone; startPPTVPlayer reads
		// the null and skips setDisplay.
		surfaceHolder = null;
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(null);
		}
	}
}
