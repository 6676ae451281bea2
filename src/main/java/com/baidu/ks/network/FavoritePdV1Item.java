package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * 喜欢的文字feed条目
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class FavoritePdV1Item extends PdAbstractV2 implements Serializable {
    /**
     * 作者
     */
    public UserInfoV1 author = new UserInfoV1();
    /**
     * 背景颜色
     */
    public String bgColor;
    /**
     * 文字内容
     */
    public String content;
    /**
     * 文字内容前缀
     */
    public String contentPrefix;
    /**
     * 文字内容后缀
     */
    public String contentSuffix;
    /**
     * 描述
     */
    public String description;
    /**
     * 页尾tag
     */
    public String footerTag;
    /**
     * 摘要行
     */
    public String hintLine;
    /**
     * ID
     */
    public String id;
    /**
     * 图片
     */
    public ImageV1 image = new ImageV1();
    /**
     * 是否离线
     */
    public boolean isOffline;
    /**
     * 类型
     */
    public int pdType;
    /**
     * sExt
     */
    public String sExt;
    /**
     * 类型
     */
    public String type;
    /**
     * 视频数
     */
    public int videoCount;
}
