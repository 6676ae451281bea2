package com.baidu.ks.videosearch.page.play.utils;

/**
 * A related or short video was tapped (posted under key 100010): the video to load, and the name
 * of the click event the play page reports for it (e.g. "video_detail_related").
 */
public class PlayVideoEvent2 {
    private final String videoId;
    private final String title;

    public PlayVideoEvent2(String videoId, String title) {
        this.videoId = videoId;
        this.title = title;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }
}
