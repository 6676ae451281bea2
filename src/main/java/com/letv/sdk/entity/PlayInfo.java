package com.letv.sdk.entity;

/**
 * The play information of a video as the video info parser returns it.
 */
public class PlayInfo extends VideoInfo {
    private static final long serialVersionUID = 1L;
}
