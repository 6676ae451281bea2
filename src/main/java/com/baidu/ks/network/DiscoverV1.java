/*
 * Discovery response data holding a base string and a PdDetailV2 list. feed stays null until it is
 * parsed or set.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class DiscoverV1 implements Serializable {

    public String base;

    public List<PdDetailV2> feed;

    // 是否还有更多
    public boolean hasMore;

}
