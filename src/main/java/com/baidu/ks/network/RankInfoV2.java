package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * RankInfo.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class RankInfoV2 implements Serializable {
    /**
     * rank id.
     */
    public String id;
    /**
     * rank name.
     */
    public String name;
    /**
     * rank type string.
     */
    public String type;
    /**
     * rank type.
     */
    public int rankType;
    /**
     * rank item list.
     */
    public List<RankItemV2> ranking = new ArrayList<>();
}
