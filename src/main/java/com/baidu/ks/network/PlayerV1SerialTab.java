/*
 * Holds one serial tab; the annotation has LoganSquare map every non-private field without
 * per-field annotations.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PlayerV1SerialTab implements Serializable {
    public boolean current;
    public String id;
    public String label;
    public String type;
    /**
     * Starts as an empty list, so a tab whose JSON has no serialList key still has a list to
     * iterate.
     */
    public List<PlayerV1SerialItem> serialList = new ArrayList<>();
}
