package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.List;

/**
 * @Reason: 首页点击加载更多的响应实体类
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class HomePdLoadMoreV4 implements Serializable {
    /**
     * 锚点推荐位
     */
    public String base;
    /**
     * 是否还有更多
     */
    public boolean hasMore;
    /**
     * 视频实体列表
     */
    public List<HomePdV4> pdList;
}
