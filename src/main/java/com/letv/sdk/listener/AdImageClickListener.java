package com.letv.sdk.listener;

/**
 * The video side of a play flow (LetvPlayerView): the flow sets the player up, starts the stream
 * it found, and drives and asks the player through this.
 */
public interface AdImageClickListener {
    void initVideoView(boolean isEncryption, boolean isChangeStream);

    void start();

    void pause();

    void stopPlayback();

    void finishPlayer(boolean isError);

    boolean isPlaying();

    boolean isPaused();

    void resetPlayFlag();

    boolean isEnforcementPause();

    void setEnforcementPause(boolean isFinish);

    void setEnforcementWait(boolean enforcementWait);

    void seekTo(long position, boolean isDrag);

    long getCurrentPosition();

    long getDuration();

    int getBufferPercentage();

    void startPlayLocal(String url, long msec, boolean isUseBackgroundPlayer);

    void startPlayNet(String url, long msec, boolean isUseBackgroundPlayer, boolean isSeekTo);

    void playAnotherVideo(boolean isChangeStream);

    void rePlay(boolean isChangeStream);

    void onChangeStreamError();
}
