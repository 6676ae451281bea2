package com.letv.sdk.callbacks;

import java.util.List;

/**
 * Control surface implemented by LetvPlayer.
 */
public interface LetvPlayerListener {
    void setLetvPlayerMonitor(LetvPlayerMonitor monitor);// 对当前播放状态的监听
    void setLetvScreenView(LetvPlayerView playerView);//set the screen you want to show
    void playVideo(long vid, long aid, long startPos, String localPath);//startPos : seek position; localPath : when not empty, this uri is played
    void retryPlayWhenError();
    long getCurrentPosition();
    long getDuration();
    /**
     * Levels 0–4 follow ascending mp4 rate, the same scheme as getSupportDefinitions,
     * changeDefinition and setDefaultDefinition.
     */
    int getCurrentDefinition();// getCurrent definition
    List<Integer> getSupportDefinitions();//definitions LetvPlayerSDK supported
    void play();
    void pause();
    void stop();
    void seekTo(long pos);
    void muteOrUnmuteAudio(boolean shouldMuted);
    void changeDefinition(int level);
    void changeDirection();
    void skipHeadAndTail(boolean shouldSkip);
    /**
     * May return null when nothing is playing.
     */
    Long[] getHeadAndTailTime();
    boolean isPlaybackState();// 处于播放或暂停状态
    void setDefaultDefinition(int level);//set default definition
    boolean isPlayingInState();
    boolean isAdvertInPlayback();
}
