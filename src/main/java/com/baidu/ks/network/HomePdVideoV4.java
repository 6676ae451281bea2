package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * @Reason: 首页视频详情的实体类
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class HomePdVideoV4  implements Serializable {
    /**
     * 封面
     */
    public ImageV1 cover = new ImageV1();
    /**
     * 底部标签
     */
    public String footerTag;
    /**
     * 唯一标识
     */
    public String id;
    /**
     * 播放地址
     */
    public String link;
    /**
     * 类型
     */
    public String type;
}
