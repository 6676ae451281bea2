package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.List;

/**
 * search ranklist v2.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class SearchRankListV2 implements Serializable {
    /**
     * List&ltRankInfoV2&gt.
     */
    public List<RankInfoV2> rankList;
}
