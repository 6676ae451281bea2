package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * Single serial item with int badge and status, a boolean current, an ImageV1 image that starts
 * null, and id, title, playerId and videoId strings.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PlayerV1SerialItem implements Serializable {

    public int badge;
    public boolean current;
    public String description;
    public String id;
    public ImageV1 image;
    public String imageBadge;
    public String playerId;
    public int status;
    public String title;
    public String type;
    public String videoId;
}
