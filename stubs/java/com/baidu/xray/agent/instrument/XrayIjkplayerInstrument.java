/*
 * Stand-in for the APM agent's ijkplayer hook (vendor SDK, not served by any registry): the seek
 * runs on the given player.
 */
package com.baidu.xray.agent.instrument;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class XrayIjkplayerInstrument {

    private XrayIjkplayerInstrument() {
    }

    public static void invokeSeekTo(IMediaPlayer player, long msec) {
        player.seekTo(msec);
    }
}
