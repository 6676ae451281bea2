package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serial entry with description, id, label and type strings, an int serialType and a tab list that
 * starts empty.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PlayerV1Serial implements Serializable {

    public String description;
    public String id;
    public String label;
    public int serialType;
    public List<PlayerV1SerialTab> tabList = new ArrayList<>();
    public String type;
}
