package com.letv.sdk.player;

import com.letv.sdk.callbacks.LetvPlayer;
import com.letv.sdk.callbacks.LetvPlayerView;
import com.letv.sdk.flow.AlbumPlayFlow;

/**
 * The hidden player a stream change loads into: it plays muted from where the foreground is and,
 * at its first frame, lines up with the foreground and has the player view swap the two.
 */
public class BackgroundPlayingState extends PlayStateBase {
    /** Closer than this (ms) to the foreground, the streams swap without a seek. */
    private static final int SWITCH_TOLERANCE_MS = 30;

    public BackgroundPlayingState(LetvPlayer player) {
        super(player);
        isBackground = true;
    }

    @Override
    public void startPlayNet(String url, long msec, boolean isUseBackgroundPlayer, boolean isSeekTo) {
        super.startPlayNet(url, foregroundPosition(), isUseBackgroundPlayer, true);
        setMuted(true);
    }

    @Override
    protected void onFirstFrameRendered() {
        if (playerView == null || videoView == null) {
            return;
        }
        long foreground = foregroundPosition();
        if (Math.abs(foreground - videoView.getCurrentPosition()) >= SWITCH_TOLERANCE_MS) {
            videoView.seekTo((int) foreground);
        }
        setMuted(false);
        playerView.handler.sendEmptyMessage(LetvPlayerView.ON_CHANGE_STREAM_SUCCESS);
    }

    @Override
    protected void onPlaybackError(AlbumPlayFlow flow) {
        if (playerView != null) {
            playerView.onChangeStreamError();
        }
    }

    private long foregroundPosition() {
        PlayingState foreground = playerView == null ? null : playerView.mForegroundVideoView;
        return foreground == null ? 0 : Math.max(0, foreground.getCurrentPosition());
    }
}
