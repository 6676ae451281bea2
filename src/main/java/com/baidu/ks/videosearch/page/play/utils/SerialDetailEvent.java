package com.baidu.ks.videosearch.page.play.utils;

import com.baidu.ks.network.PlayerV1Serial;

/**
 * The serial row's title or arrow was tapped: the play page opens the episode panel for it.
 */
public class SerialDetailEvent {
    private final PlayerV1Serial serial;

    public SerialDetailEvent(PlayerV1Serial serial) {
        this.serial = serial;
    }

    public PlayerV1Serial getSerial() {
        return serial;
    }
}
