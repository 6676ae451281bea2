package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * Feed卡片
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class FeedCardV1 implements Serializable {
    /**
     * Feed推荐牌
     */
    public static String SUBTYPE_TPLFEEDCARDV1PD = "tplFeedCardV1Pd";
    /**
     * 话题包
     */
    public static String SUBTYPE_TPLFEEDCARDV1TOPIC = "tplFeedCardV1Topic";
    /**
     * Feed流视频
     */
    public static String SUBTYPE_TPLFEEDCARDV1VIDEO = "tplFeedCardV1Video";
    /**
     * ID
     */
    public String id;
    /**
     * 类型
     */
    @ItemViewType
    public String subType;
    /**
     * Feed推荐牌
     */
    public FeedCardV1Pd tplFeedCardV1Pd;
    /**
     * 话题包
     */
    public FeedCardV1Topic tplFeedCardV1Topic;
    /**
     * Feed流视频
     */
    public FeedCardV1Video tplFeedCardV1Video;
    /**
     * 类型
     */
    public String type;
}
