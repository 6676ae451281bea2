/*
 * Holds the decoded feed. Each public field maps to the JSON key of its name, and a missing
 * hasMore stays false.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class GetVideoShortFeedV1 implements Serializable {

    public String base;

    public boolean hasMore;

    public List<ShortVideoFeedV1Item> page;
}
