package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * RankItemPD info.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class RankItemPdV2 implements Serializable {
    /**
     * pd id.
     */
    public String id;
    /**
     * pd title.
     */
    public String title;
    /**
     * pd type.
     */
    public String type;
}
