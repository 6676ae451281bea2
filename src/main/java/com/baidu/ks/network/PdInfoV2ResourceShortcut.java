/*
 * Data holder for one page of related videos, filled and written through its non-private fields by
 * its mapper. list starts empty rather than null, so it stays empty when the key is missing.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相关推荐视频
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PdInfoV2ResourceShortcut implements Serializable {

    public String base;
    /**
     * 是否有下一页
     */
    public boolean hasMore;
    public String id;
    /**
     * 资源列表
     */
    public List<VideoAbstractV2> list = new ArrayList<VideoAbstractV2>();
    public String type;
}
