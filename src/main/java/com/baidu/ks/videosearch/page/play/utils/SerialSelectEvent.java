package com.baidu.ks.videosearch.page.play.utils;

/**
 * An episode was chosen in one of the serial lists (posted under key 100011): the player to play.
 */
public class SerialSelectEvent {
    private final String playerId;

    public SerialSelectEvent(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerId() {
        return playerId;
    }
}
