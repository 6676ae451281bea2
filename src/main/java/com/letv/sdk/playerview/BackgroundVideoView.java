/*
 * Acts as the hidden second player used when switching streams. It starts the new stream a few
 * seconds ahead of the foreground player. Once its first frame renders, it pauses, lines up with
 * the foreground position and sends ON_CHANGE_STREAM_SUCCESS to the player view's handler.
 * Playback errors and stream retries report onChangeStreamError instead.
 */
package com.letv.sdk.playerview;

import com.letv.sdk.callbacks.LetvPlayer;
import com.letv.sdk.callbacks.LetvPlayerView;
import com.letv.sdk.flow.AlbumPlayFlow;
import com.letv.sdk.utils.Logger;

import java.util.Timer;

public class BackgroundVideoView extends AlbumVideoView {
    /**
     * Used both as the lead added to the foreground position in play and as the polling timeout in
     * waitForSwitch.
     */
    private static final int WAIT_TIMEOUT_MS = 3000;
    /**
     * Used both as the polling period and as the tolerance in milliseconds for switching without a
     * seek.
     */
    private static final int CHECK_INTERVAL_MS = 30;
    private static final int MAX_RETRY = 3;

	/**
	 * The caller's requested start, kept so resume can replay the same request.
	 */
	private long requestedPosition;

	private Timer waitTimer;
	private int waitedMs;

	/**
	 * Set once the first frame renders; onPlayStart switches only while it is set.
	 */
	private boolean waitingSwitch;

	@SuppressWarnings("unused")
	private int mode = 1;

	private Runnable waitRunnable;

	public BackgroundVideoView(LetvPlayer player) {
		super(player);
		isBackground = true;
	}

	@Override
	public boolean play(String playUrl, long startTime, boolean withAd,
			boolean ad) {
		requestedPosition = startTime;
		startTime = getForegroundPosition() + WAIT_TIMEOUT_MS;
		waitingSwitch = false;
		waitedMs = 0;
		return super.play(playUrl, startTime, withAd, ad);
	}

	@Override
	protected void onFlowMute(AlbumPlayFlow flow) {
		super.onFlowMute(flow);

		if (isBackground) {
			Logger.log("zhuqiao", "后台播放器，屏蔽声音");
			playerView.getCurrentVolume();
			playerView.setVoiceVolume(0f);
		}
	}

	@Override
	protected void onPlayStart(AlbumPlayFlow flow) {
		if (waitingSwitch || !canSwitch()) {
			switchStream(flow);
		}
	}

	@Override
	protected void onPlaybackError(AlbumPlayFlow flow) {
		playerView.onChangeStreamError();
	}

	@Override
	protected void onDetached(AlbumPlayFlow flow) {
		playerView.mBackgroundVideoView = null;
	}

	@Override
	protected void onRetryStream(AlbumPlayFlow flow, int what, int extra) {
		Logger.log("LetvSDK", "BackgroundVideoView retryStream ...");
		playerView.onChangeStreamError();
	}

	@Override
	protected void onFirstFrameRendered() {
		waitingSwitch = true;

		switchStream(player.getFlow());
	}

	/**
	 * Returns 0 without a flow or foreground view; negative positions become 0, and 0 falls back
	 * to the foreground's saved position.
	 */
	private int getForegroundPosition() {
		
		if (player.getFlow() != null
				&& playerView.mForegroundVideoView != null
				&& playerView.mForegroundVideoView.videoView != null) {
			
			int currForegroundTime = (int) playerView.mForegroundVideoView
					.getCurrentPosition();
			
			currForegroundTime = Math.max(0, currForegroundTime);

			if (currForegroundTime == 0) {
				currForegroundTime = playerView.mForegroundVideoView.savedPosition;
				Logger.log("zhuqiao", "currForegroundTime为 " + currForegroundTime
						+ " ，设置成离开时的position：" + currForegroundTime);
			}
			return currForegroundTime;
		}
		return 0;
	}

	/**
	 * 切换码流
	 */
	private void switchStream(AlbumPlayFlow flow) {

		videoView.pause();
		Logger.log("LetvSDK", "BackgroundVideoView onPlayed  .....");
		// 当前 前后景的播放的时间
		int currForegroundTime = getForegroundPosition();
		int currBackgroundTime = (int) videoView.getCurrentPosition();

		Logger.log("LetvSDK", "currForegroundTime:" + currForegroundTime
				+ ";backgroundTime:" + currBackgroundTime);

		// While a combined mid-roll ad is unfinished, the player seeks to just after it and
		// returns without signalling success.
		if (flow.mIsCombineAd && !flow.mIsCombinMidAdFinished) {
			// 中贴广告没有播放完成
			videoView.seekTo((int) (flow.mPlayInfo.frontAdDuration
					+ flow.mPlayInfo.midDuration + flow.mPlayInfo.midAdPlayTime));
			return;
		}

		if (!flow.mIsCombineAd && !flow.mIsSeparateMidAdFinished) {
			return;
		}

		// A stalled foreground player is joined by seeking straight to its position.
		if(playerView.mForegroundVideoView != null && !playerView.mForegroundVideoView.isPlaying()){
			Logger.log("LetvSDK", "切换码流，前台播放器不是播放状态，直接切换(卡顿)");
			videoView.seekTo(currForegroundTime);
			onSwitchDone();
		}else if (Math.abs(currForegroundTime - currBackgroundTime) < CHECK_INTERVAL_MS) {
			// 如果后台和前台的误差在30ms以内
			// 直接切换
			Logger.log("LetvSDK", "切换码流，误差在30ms以内，可以直接切换");
			onSwitchDone();
		} else {
			Logger.log("LetvSDK","切换码流，存在时间查，seek to:" + currForegroundTime + "  切换");
			videoView.seekTo(currForegroundTime);
			onSwitchDone();
		}
	}

	private void onSwitchDone() {
		Logger.log("LetvSDK", "切换码流，成功");
		cancelWaiting();
		if (playerView != null && playerView.handler != null) {
			playerView.handler.sendEmptyMessage(LetvPlayerView.ON_CHANGE_STREAM_SUCCESS);
		}
	}

	/**
	 * Polls every 30 ms, adding 30 to waitedMs each time; it finishes once a non-zero target is
	 * reached or after more than 3000 ms, which is the 101st tick.
	 */
	private void waitForSwitch(final long disiredForegroundPosition) {
		
		waitRunnable = new Runnable() {
			@Override
			public void run() {
				waitedMs += CHECK_INTERVAL_MS;

				int currForegroundTime = getForegroundPosition();
				Logger.log("zhuqiao", "切换码流，等待成功 currForegroundTime = "
						+ currForegroundTime);

				if (disiredForegroundPosition != 0 && currForegroundTime >= disiredForegroundPosition || waitedMs > WAIT_TIMEOUT_MS) {
					if (waitedMs > WAIT_TIMEOUT_MS) {
						Logger.log("zhuqiao",
								"切换码流，等待成功(等待超时)");
					} else {
						Logger.log("zhuqiao", "切换码流，等待成功");
					}
					
					onSwitchDone();
					Logger.log("zhuqiao", " ++++++ _ ++++++++ mWaitTimer ="
							+ waitTimer);
					cancelWaiting();
				}
				
				handler.postDelayed(waitRunnable, CHECK_INTERVAL_MS);
				
			}

		};

		handler.postDelayed(waitRunnable, CHECK_INTERVAL_MS);
	}

	/**
	 * waitedMs is reset only when a Timer exists.
	 */
	public void cancelWaiting() {
		
		handler.removeCallbacks(waitRunnable);
		waitRunnable = null;
		if (waitTimer != null) {
			waitTimer.cancel();
			waitTimer.purge();
			
			waitTimer = null;
			waitedMs = 0;
		}
	}

	@Override
	public void resume() {
		if (playUri != null) {
			play(playUri.toString(), requestedPosition, true, true);
		}
	}

	private boolean canSwitch() {
	    return true;
	}
}
