package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * @Reason : 频道请求返回bean类
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class ChannelV1 implements Serializable {

    /**
     * 频道名
     */
    public String channelName;
    /**
     * 唯一标识
     */
    public String id;
    /**
     * 频道的分类
     */
    public String type;

}
