package com.letv.sdk.entity;

/**
 * Which play levels (definitions 0-4) a video has streams for.
 */
public class AlbumStreamSupporter implements Entity {
    private static final long serialVersionUID = 1L;

    public boolean hasLow;
    public boolean hasStandard;
    public boolean hasHd;
    public boolean hasSuperHd;
    public boolean has720p;
}
