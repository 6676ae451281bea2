package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * Feed推荐牌
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class FeedCardV1Pd implements Serializable {
    /**
     * ID
     */
    public String id;
    /**
     * 标签
     */
    public String label;
    /**
     * 项目信息
     */
    public PdInfoV2 pdInfo = new PdInfoV2();
    /**
     * 类型
     */
    public String type;
}
