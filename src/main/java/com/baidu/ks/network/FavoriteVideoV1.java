/*
 * Holds a favorited-video list with its hasMore flag and its id, type and base strings, all filled
 * by the mapper above.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 喜欢视频流
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class FavoriteVideoV1 implements Serializable {
    /**
     * Read from the "base" key as text and written back only when non-null.
     */
    public String base;
    /**
     * 是否还有更多
     */
    public boolean hasMore;
    /**
     * ID
     */
    public String id;
    /**
     * 喜欢列表
     */
    public List<VideoAbstractV2> list = new ArrayList<>();
    /**
     * 类型
     */
    public String type;
}
