/*
 * Data holder for a titled page of PdInfoV2 items, read and written through its non-private fields
 * by its mapper. list starts empty rather than null, so it remains empty when the key is absent.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PdV2WellPdList implements Serializable {

    public String base;
    /**
     * 是否有下一页
     */
    public boolean hasMore;
    public String id;
    /**
     * 标题
     */
    public String label;
    /**
     * 资源列表
     */
    public List<PdInfoV2> list = new ArrayList<PdInfoV2>();
    public String type;
}
