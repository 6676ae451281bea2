package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 话题包
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class FeedCardV1Topic implements Serializable {
    /**
     * ID
     */
    public String id;
    /**
     * 标签
     */
    public String label;
    /**
     * 话题信息
     */
    public List<TopicV1> topicInfo = new ArrayList<>();
    /**
     * 类型
     */
    public String type;
}
