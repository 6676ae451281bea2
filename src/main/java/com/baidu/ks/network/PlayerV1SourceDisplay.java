/*
 * Holds one display source; LoganSquare maps all of its non-private fields.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PlayerV1SourceDisplay implements Serializable{
    public boolean current;
    /**
     * Filled from a nested JSON object and null when that key is absent or null.
     */
    public ImageV1 icon;
    public String id;
    public String label;
    public String playerId;
    public String type;
    public String videoId;
}
