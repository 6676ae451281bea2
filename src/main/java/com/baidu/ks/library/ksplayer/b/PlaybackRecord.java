/*
 * Plain mutable record of one playback: session, player, url, extra data, position and duration.
 */
package com.baidu.ks.library.ksplayer.b;

public class PlaybackRecord {
    public String sessionId;
    public int playerType;
    public String playerName;
    public String url;
    public String extra;
    public int position;
    public int duration;
}
