/*
 * Holder for an id, type, description and actor list that its mapper fills from JSON by field
 * name.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class VideoDetailV2Long implements Serializable {
    public String id;
    public List<VideoDetailV2Actor> actorList;
    public String description;
    public String type;

    /**
     * Gives actorList an empty list so an object without that key, or one built in code, does not
     * start with it null. A JSON null still replaces it.
     */
    public VideoDetailV2Long() {
        actorList = new ArrayList<>();
    }
}
