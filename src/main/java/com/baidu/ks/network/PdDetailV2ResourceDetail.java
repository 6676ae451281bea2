/*
 * Data holder mapped to JSON by LoganSquare; list starts as an empty ArrayList and stays non-null
 * until parsing meets a list value that is not an array.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PdDetailV2ResourceDetail implements Serializable {
    public String base;
    public boolean hasMore;
    public String id;
    public List<PdVideoDetailV2> list = new ArrayList<PdVideoDetailV2>();
    public String type;
}
