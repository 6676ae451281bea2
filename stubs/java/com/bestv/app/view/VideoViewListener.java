/*
 * Stand-in for the BesTV player SDK (a closed SDK that can't be had): the player's events.
 */
package com.bestv.app.view;

public interface VideoViewListener {
    void onAdBegin();

    void onAdEnd();

    void onAdCountDown(int countDown);

    void onAdCancel();

    void onPreAdClick();

    void onPauseAdClick();

    void onPausingAdCloseButtonClick();

    void onPausingAdShow(boolean show);

    void onPlayerClick();

    void onCloseBtnShow();

    void onPaused();

    void onPrepared(long duration, int width, int height);

    void onBufferingUpdate(int percent);

    void onBufferStart();

    void onBufferEnd();

    void onSeekComplete();

    void onCompletion();

    boolean onError(int what, int errorCode, String errorString);

    void onVideoRateOver();

    boolean onNetStreamingReport(int code);
}
