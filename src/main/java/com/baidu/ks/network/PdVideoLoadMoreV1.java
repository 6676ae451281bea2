/*
 * Holds a base string, a hasMore flag and a list of PdVideoDetailV2 entries, which its mapper
 * reads from and writes to JSON.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PdVideoLoadMoreV1 implements Serializable{
    public String base;
    public boolean hasMore;
    public List<PdVideoDetailV2> list;
}
