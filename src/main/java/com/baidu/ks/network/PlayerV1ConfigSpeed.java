package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * One selectable playback speed option, with an int value and string id, label and type.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PlayerV1ConfigSpeed implements Serializable {

    public String id;
    public String label;
    public String type;
    public int value;
}
