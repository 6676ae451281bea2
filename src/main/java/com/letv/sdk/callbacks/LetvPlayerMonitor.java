package com.letv.sdk.callbacks;

/**
 * Playback callbacks for the host. LetvPlayer.getPlayerMonitor throws until one is set, and a null
 * monitor is rejected.
 */
public interface LetvPlayerMonitor {

    void initProcess(int id, int progress, int total); // init progress's callback

    void onSeekComplete(); //when the seek is end

    void onPrepared();

    void onStop();

    void onPause();

    void onPlay();

    void onStartLoading();

    void onLoadSuccess();

    void onBlock(int count);

    void updateProgress(int current, int total); // update current progress

    void onError(String errorCode);// play error

    void onComplete(); // playing video complete

    void onPlayToTail();

    void onFirstFramePlay(); // playing the first frame

    void onVideoBufferingStart();

    void onVideoBufferingEnd();

    void onDefinitionChanged(boolean done);

    void onVideoSizeChanged(int width,int height);
}
