package com.letv.sdk.entity;

/**
 * The stream addresses of a video as the play information parser fills them.
 */
public class VideoFile extends VideoFileInfo {
    private static final long serialVersionUID = 1L;

    public void setStreamLevel(String level) {
        setDeclineStreamLevel(level);
    }
}
