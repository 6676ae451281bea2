/*
 * Holds one short related-video block; each public field maps to the JSON key of its name, and
 * list starts empty unless parsing sets it to null.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class VideoDetailPageV1ShortRelated implements Serializable {

    public boolean hasMore;
    public String label;
    public String id;
    public String type;
    public String base;
    public List<VideoAbstractV2> list = new ArrayList<>();

}
