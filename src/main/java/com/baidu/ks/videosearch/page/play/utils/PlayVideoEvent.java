package com.baidu.ks.videosearch.page.play.utils;

/**
 * An episode was chosen in one of the serial lists (posted under key 100012): the video and the
 * player that plays it, so the play page marks that episode current.
 */
public class PlayVideoEvent {
    private final String videoId;
    private final String playerId;

    public PlayVideoEvent(String videoId, String playerId) {
        this.videoId = videoId;
        this.playerId = playerId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getPlayerId() {
        return playerId;
    }
}
