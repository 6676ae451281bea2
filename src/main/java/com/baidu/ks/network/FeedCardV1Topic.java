package com.baidu.ks.network;

import com.c.a.a.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 话题包
 */
@JsonObject(a = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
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
