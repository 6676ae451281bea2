package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Reason: 首页视频列表条目的实体类
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class HomePdV4 implements Serializable {
    /**
     * 赞数
     */
    public int favorCount;
    /**
     * 唯一标识
     */
    public String id;
    /**
     * 是否赞过
     */
    public boolean isFavor;
    /**
     * 是否踩过
     */
    public boolean isThumbUp;
    /**
     * 是否固定
     */
    public int isTop;
    /**
     * 扩展字段
     */
    public String sExt;
    /**
     * 踩数
     */
    public int thumbCount;
    /**
     * 视频标题
     */
    public String title;
    /**
     * 类型
     */
    public String type;
    /**
     * 视频数量
     */
    public int videoCount;
    /**
     * 视频列表
     */
    public List<HomePdVideoV4> videoList = new ArrayList<>();
    /**
     * 作者信息
     */
    public UserInfoV1 author = new UserInfoV1();
}
