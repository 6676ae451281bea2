package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * RankItemQuery info.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class RankItemQueryV2 implements Serializable {
    /**
     * query id.
     */
    public String id;
    /**
     * query origin query.
     */
    public String originQuery;
    /**
     * query query string.
     */
    public String query;
    /**
     * query type.
     */
    public String type;
}
