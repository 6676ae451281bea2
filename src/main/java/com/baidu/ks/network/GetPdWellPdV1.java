/*
 * One page of PdInfoV2 items.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class GetPdWellPdV1 implements Serializable {
    public String base;
    /**
     * false unless the JSON says otherwise.
     */
    public boolean hasMore;
    /**
     * null when the key is missing or not an array.
     */
    public List<PdInfoV2> list;
}
