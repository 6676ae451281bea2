package com.letv.sdk.constants;

public class PlayConstants {
    /**
     * The kind of stream, one per address array of a video file.
     */
    public enum VideoType {
        Normal, Dolby, Panorama, Drm
    }
}
