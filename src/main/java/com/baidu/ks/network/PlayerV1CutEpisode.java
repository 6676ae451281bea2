package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * Episode reference of an int cutType plus id, playerId, type and videoId strings.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PlayerV1CutEpisode implements Serializable {

    public int cutType;
    public String id;
    public String playerId;
    public String type;
    public String videoId;
}
