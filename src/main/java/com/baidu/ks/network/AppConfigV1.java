package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * @Reason : 应用配置返回结果的实体类
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class AppConfigV1 implements Serializable {
    /**
     * 大鱼配置
     */
    public boolean bigFish;
    /**
     * 中心icon配置
     */
    public AppConfigV1CenterIcon centerIcon;
    /**
     * 主题ID
     */
    public String id;
    /**
     * 是否需要优化
     */
    public boolean needOptimize;
    /**
     * 主页搜索框的文字
     */
    public String queryPlaceHolder;
    /**
     * 搜索地址的模板
     */
    public String searchAddressTpl;
    /**
     * 小熊配置
     */
    public boolean smallBear;
    /**
     * 主题类型
     */
    public String type;
}
