package com.letv.sdk.player;

import com.letv.sdk.callbacks.LetvPlayer;
import com.letv.sdk.entity.PlayInfo2;
import com.letv.sdk.flow.AlbumPlayFlow;
import com.letv.sdk.playerview.AlbumVideoView;

/**
 * A player of the player view (the foreground or the background one): an AlbumVideoView that
 * follows the state of its video view and tells each change to its hooks, with the flow that
 * played at the time.
 */
public abstract class PlayStateBase extends AlbumVideoView {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;
    public static final int STATE_ERROR = 6;
    public static final int STATE_STOPPED = 7;

    protected LetvPlayer controller;
    /** The state of the video view, one of STATE_*. */
    protected int mediaState = STATE_IDLE;
    /** The stream the video view plays. */
    protected PlayInfo2 playbackInfo;
    /** The flow the hooks were last told of. */
    protected AlbumPlayFlow lastFlow;
    protected boolean prepared;
    /** Whether the player's error has been shown (then later errors of this play are too). */
    protected boolean errorShown;
    /** The address played, and the stream link it came from. */
    public String playUrl;
    public String currentUrl;
    public long frontAdDuration;
    private int lastError;

    public PlayStateBase(LetvPlayer player) {
        super(player);
        controller = player;
    }

    /** Makes a new video view for the next play, in place of the last one. */
    public void prepare(boolean isEncryption) {
        if (videoView != null) {
            videoView.release();
        }
        create(false);
        setState(STATE_PREPARING);
    }

    public void startPlayNet(String url, long msec, boolean isUseBackgroundPlayer, boolean isSeekTo) {
        playbackInfo = new PlayInfo2();
        playbackInfo.realUrl = url;
        playUrl = url;
        resetErrorState();
        play(url, isSeekTo ? msec : 0, true, false);
    }

    public void startPlayLocal(String url, long msec) {
        playbackInfo = new PlayInfo2();
        playbackInfo.realUrl = url;
        playUrl = url;
        resetErrorState();
        playLocal(url, msec);
    }

    @Override
    public void start() {
        if (playerView != null && playerView.isEnforcementPause()) {
            setState(STATE_PAUSED);
            onEnforcement(player.getFlow());
            return;
        }
        super.start();
        // A play that had begun goes on; the first one waits for its first frame.
        if (mediaState == STATE_PAUSED || mediaState == STATE_PREPARED && player.getFlow() != null && player.getFlow().mIsStartPlay) {
            setState(STATE_PLAYING);
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (videoView != null && mediaState == STATE_PLAYING) {
            mediaState = STATE_PAUSED;
            lastFlow = player.getFlow();
        }
    }

    public void stopPlayback() {
        stop();
        setState(STATE_STOPPED);
    }

    /** Lets the next play report its first frame again. */
    public void resetPlayFlag() {
        prepared = false;
        errorShown = false;
        resetErrorState();
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        setState(STATE_PREPARED);
    }

    @Override
    public boolean onInfo(int what, int extra) {
        boolean handled = super.onInfo(what, extra);
        if (what == 3 && mediaState != STATE_PLAYING) {
            setState(STATE_PLAYING);
        }
        return handled;
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        setState(STATE_COMPLETED);
    }

    @Override
    public boolean onError(int what, int extra) {
        lastError = what;
        boolean handled = super.onError(what, extra);
        setState(STATE_ERROR);
        AlbumPlayFlow flow = player.getFlow();
        if (flow != null) {
            onPlayFailed(flow, what, extra);
            // Unless the failure was handed to another stream.
            if (mediaState == STATE_ERROR) {
                onError(flow);
            }
        }
        return handled;
    }

    private void setState(int state) {
        mediaState = state;
        AlbumPlayFlow flow = player.getFlow();
        lastFlow = flow;
        if (flow == null) {
            return;
        }
        switch (state) {
            case STATE_IDLE:
                onIdle(flow);
                break;
            case STATE_PREPARING:
                onPrepare(flow);
                break;
            case STATE_PLAYING:
                onPlaying(flow);
                onPlayStart(flow);
                break;
            case STATE_COMPLETED:
                onCompleted(flow);
                break;
            case STATE_STOPPED:
                onStopPlayback(flow);
                break;
            default:
                break;
        }
    }

    /** Takes the state of the video view it now holds: its listeners, and what it plays. */
    protected void resetState() {
        if (videoView != null) {
            bindListeners();
        }
        playUrl = playbackInfo != null ? playbackInfo.realUrl : null;
        prepared = mediaState >= STATE_PREPARED;
        errorShown = false;
        resetErrorState();
    }

    /** Tells the monitor of the player's error, once a play. */
    protected void reportError() {
        if (errorReported) {
            return;
        }
        errorReported = true;
        errorCount++;
        player.getPlayerMonitor().onError(String.valueOf(lastError));
    }

    protected void onPrepare(AlbumPlayFlow flow) {
    }

    protected void onPlaying(AlbumPlayFlow flow) {
        prepared = true;
    }

    protected void onError(AlbumPlayFlow flow) {
    }

    protected void onPlayFailed(AlbumPlayFlow flow, int what, int extra) {
    }

    protected void onStopPlayback(AlbumPlayFlow flow) {
    }

    protected void onEnforcement(AlbumPlayFlow flow) {
    }

    protected void onFirstFrame() {
    }
}
