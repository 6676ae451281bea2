package com.letv.sdk.entity;

/**
 * A video to play: its id, and the album it belongs to when known.
 */
public class PlayItem implements Entity {
    private static final long serialVersionUID = 1L;

    public long vid;
    public long aid;
}
