package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * @Reason : 得到搜索的token
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class GetSearchTokenV1 implements Serializable {
    /**
     * token过期时间
     */
    public int expire;
    /**
     * token
     */
    public String ptoken;
}
