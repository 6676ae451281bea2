package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * RankItemDetail.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class RankItemV2 implements Serializable {
    /**
     * rank item id.
     */
    public String id;
    /**
     * rank item type.
     */
    public String type;
    /**
     * rank item order.
     */
    public int rankOrder;
    /**
     * rank item compare.
     */
    public int rankCompare;
    /**
     * rank item query.
     */
    public RankItemQueryV2 itemQuery;
    /**
     * rank item pd.
     */
    public RankItemPdV2 itemPd;
    /**
     * hintLine.
     */
    public List<String> hintLine = new ArrayList<>();
}
