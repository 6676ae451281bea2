/*
 * Reacts to playback state changes for an album play flow. Every handler except onPlayFailed first
 * calls the base handler, then drives the progress updater, the watermark, the error controller or
 * the play record. Reaching playing does several things: it reports the first frame for a flow
 * that has not started, ends a user seek and runs a retry that was deferred through needRetry.
 * Pause and error stop progress updates. A failed play first lets the flow try another stream and
 * shows code 0407 only if that fails. takeOverFrom swaps in another state's video view and media
 * data, so playback continues under this state.
 */
package com.letv.sdk.player;

import android.text.TextUtils;

import com.letv.sdk.callbacks.LetvPlayer;
import com.letv.sdk.flow.AlbumPlayFlow;
import com.letv.sdk.flow.FlowErrorType;
import com.letv.sdk.utils.Logger;
import com.letv.sdk.utils.NetworkUtils2;

public class PlayingState extends PlayStateBase {

    // 为true时，进入播放状态后调用retryPlay
    public boolean needRetry;

    public PlayingState(LetvPlayer player) {
        super(player);
    }

    @Override
    protected void onPlaying(AlbumPlayFlow flow) {
        super.onPlaying(flow);
        Logger.log("LetvSDK", " ===  onStateChangeToPlaying  ===");
        // Only a flow whose mIsStartPlay is false treats this entry as its first frame, which logs
        // success and notifies the player monitor.
        if (!flow.mIsStartPlay) {
            onFirstFrame();
        }

        controller.mPlayingHandler.setPlaying(true);
        controller.mPlayingHandler.startUpdate();
        // 处理拖动
        if (playerView.mIsSeekByUser) {
            // Cleared first so later entries to playing are not taken as seeks; with a double
            // player changing stream, playback is paused and the method returns before the
            // watermark and retry steps.
            playerView.mIsSeekByUser = false;
            if (flow.isUseDoublePlayerAndChangeStream()) {
                player.pause();
                return;
            }
        }

        playerView.mWaterMarkController.setPaused(false);

        // 进入播放状态后再执行标记的重试
        if (needRetry) {
            // Reset before retryPlay, so a state change raised during the retry finds the flag
            // already false and does not start it again.
            needRetry = false;
            controller.getFlow().retryPlay(false, true);
        }
    }

    @Override
    protected void onPaused(AlbumPlayFlow flow) {
        super.onPaused(flow);
        Logger.log("LetvSDK", " ===  onStateChangeToPause  ===");
        controller.mPlayingHandler.stopUpdate();
    }

    @Override
    protected void onError(AlbumPlayFlow flow) {
        super.onError(flow);
        Logger.log("LetvSDK", " ===  onStateChangeToError  ===");

        Logger.log("LetvSDK", "ForegroundVideoView onStateChangeToErroronStateChangeToError");

        flow.mErrorState = FlowErrorType.ErrorState.PLAY_ERROR;
        // A downloaded file with a path gets code 0020; otherwise a flow with an album URL and no
        // network gets 0028. Either code is set only when the error controller exists and
        // errorShown is true, and every branch still stops updates, pauses the view and reports.
        if ((flow.mIsDownloadFile) && !TextUtils.isEmpty(flow.mFilePath)) {
            if ((controller.mLetvErrorController != null) && errorShown) {
                controller.mLetvErrorController.setPlayErrorCode("0020", true);
            }
        } else if (!TextUtils.isEmpty(flow.mAlbumUrl.url) && (!NetworkUtils2.isNetworkAvailable()) && (controller.mLetvErrorController != null) && errorShown) {
            controller.mLetvErrorController.setPlayErrorCode("0028", false);
        }
        controller.mPlayingHandler.stopUpdate();
        playerView.pause();

        reportError();
    }

    @Override
    protected void onIdle(AlbumPlayFlow flow) {
        super.onIdle(flow);
        Logger.log("LetvSDK", " ===  onStateChangeToIdle  ===");
    }

    @Override
    protected void onCompleted(AlbumPlayFlow flow) {
        super.onCompleted(flow);
        Logger.log("LetvSDK", " ===  onStateChangeToCompleted  ===");
        if (flow != null && flow.mPlayRecord != null) {
            // Completion sets the record's played duration to -1; the null checks let completion
            // arrive without a flow or record.
            flow.mPlayRecord.playedDuration = -1;
        }
    }

    @Override
    protected void onStopPlayback(AlbumPlayFlow flow) {
        super.onStopPlayback(flow);
        Logger.log("LetvSDK", " ===  onStateChangeToStopPlayBack  ===");
    }

    @Override
    protected void onEnforcement(AlbumPlayFlow flow) {
        super.onEnforcement(flow);
        Logger.log("LetvSDK", " ===  onStateChangeToEnforcement  ===");
    }

    @Override
    protected void onPrepare(AlbumPlayFlow flow) {
        super.onPrepare(flow);
        Logger.log("LetvSDK", " ===  onStateChangeToPrepare  ===");
		flow.addPlayInfo("播放器onPrepared", "");
        prepared = false;
    }
    
    @Override
    protected void onPlayFailed(AlbumPlayFlow flow, int what, int extra) {
        // When retryStream returns true the flow has taken over with another stream, so no error
        // is shown.
        if (!flow.retryStream()) { // 重试切码率失败
            handleError(what, extra);
        }
    }
    
    private void handleError(int what, int extra) {
        // Set before reporting; it is also the flag onError checks before it sets code 0020 or
        // 0028.
        errorShown = true;

        reportError();

        if (controller.mLetvErrorController != null) {
            controller.mLetvErrorController.setPlayErrorCode("0407", true);
        }
    }
    
    @Override
    protected void onFirstFrame() {
        super.onFirstFrame();
        if (controller.getPlayerMonitor() != null) {
            Logger.log("play_auto_test_DRM","####PLAY_DRM####PLAY SUCCESS vid:"+controller.getFlow().mVid);
            controller.getPlayerMonitor().onFirstFramePlay();
        }
    }
    
    
	/**
	 * 接管旧状态的播放器及其状态
	 * @param oldState
	 */
	public void takeOverFrom(PlayStateBase oldState){
		// 保持player.
		videoView.stopPlayback();
		videoView.release();
		videoView = null;
		// Adopts the old state's view in place of this state's own view, which was just stopped
		// and released, so the running player carries over with its media state, playback info and
		// last flow.
		videoView = oldState.videoView;
		mediaState = oldState.mediaState;
		playbackInfo = oldState.playbackInfo;
		lastFlow = oldState.lastFlow;

		resetState();
	}

}
