package com.baidu.ks.videosearch.page.play.utils;

/**
 * What a link asks the search page to play: the video, its player, the search stat and the
 * refer. SearchActivity.startPlayback reads them as getUrl, getTitle, getPoster and getSource, in
 * that order.
 */
public class PlayInfo {
    private final String videoId;
    private final String playerId;
    private final String vsearchStat;
    private final String refer;

    public PlayInfo(String videoId, String playerId, String vsearchStat, String refer) {
        this.videoId = videoId;
        this.playerId = playerId;
        this.vsearchStat = vsearchStat;
        this.refer = refer;
    }

    /** The video id. */
    public String getUrl() {
        return videoId;
    }

    /** The player id. */
    public String getTitle() {
        return playerId;
    }

    /** The search stat. */
    public String getPoster() {
        return vsearchStat;
    }

    /** The refer. */
    public String getSource() {
        return refer;
    }
}
