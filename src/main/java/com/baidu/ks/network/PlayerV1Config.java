/*
 * Player configuration holding the selectable quality and speed options plus id and type strings;
 * a newly built instance has both lists empty and non-null.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PlayerV1Config implements Serializable {

    public List<PlayerV1ConfigQuality> availableQuality = new ArrayList<>();
    public List<PlayerV1ConfigSpeed> availableSpeed = new ArrayList<>();
    public String id;
    public String type;
}
