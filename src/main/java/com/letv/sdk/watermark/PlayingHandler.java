package com.letv.sdk.watermark;

/**
 * What runs beside a playing video (progress updates to the monitor, buffer and stall counts,
 * the watermark) and is told of the player's events.
 */
public interface PlayingHandler {
    void setPlaying(boolean playing);

    void startUpdate();

    void stopUpdate();

    void onFirstFrame();

    void onSeekTo();

    void onBlockStart();

    void onBlockEnd();

    void setStreamChanged(boolean changed);

    int getBufferPercentage();

    void release();
}
