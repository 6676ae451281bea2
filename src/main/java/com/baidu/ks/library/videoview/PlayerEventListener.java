package com.baidu.ks.library.videoview;

/**
 * What a {@link VideoPlayerApi} reports to its owner (KsPlayer) while it plays a source.
 */
public interface PlayerEventListener {
    void onPrepared();

    /** The first video frame is on screen. */
    void onFirstFrame();

    void onCompletion();

    void onBufferingStart();

    void onBufferingEnd();

    void onBufferingUpdate(int percent);

    void onError(int what);

    void onVideoSizeChanged(int width, int height);

    void onPaused();

    void onResumed();

    /** The player has moved to the clarity it now reports as {@link VideoPlayerApi#getPlayerType()}. */
    void onClaritySwitched();

    default void onSeekComplete() {
    }
}
