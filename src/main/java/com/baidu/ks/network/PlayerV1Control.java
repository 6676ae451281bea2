package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * Navigation control holding the next and prev episodes, both of which start as non-null empty
 * episodes.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PlayerV1Control implements Serializable {

    public String id;
    public PlayerV1CutEpisode next = new PlayerV1CutEpisode();
    public PlayerV1CutEpisode prev = new PlayerV1CutEpisode();
    public String type;
}
