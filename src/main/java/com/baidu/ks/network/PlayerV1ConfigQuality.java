package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * One selectable quality option, with an int pixel and string id, label and type.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PlayerV1ConfigQuality implements Serializable {

    public String id;
    public String label;
    public int pixel;
    public String type;
}
