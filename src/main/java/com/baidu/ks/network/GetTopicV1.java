/*
 * One topic together with a page of its feed cards.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class GetTopicV1 implements Serializable {
    public String base;
    /**
     * null when the key is missing or not an array.
     */
    public List<FeedCardV1> feed;
    /**
     * false unless the JSON sets it.
     */
    public boolean hasMore;
    public TopicV1 topic;
}
