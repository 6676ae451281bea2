/*
 * Each public field maps to a JSON key of the same name, and list may be null when the input had
 * no array.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class HomePdLoadMoreV2 implements Serializable {

    public String base;

    public boolean hasMore;

    public List<PdDetailV2> list;
}
