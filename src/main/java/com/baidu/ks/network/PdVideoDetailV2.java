/*
 * Video detail card holding a long or short variant. Its mapper fills the variant whose JSON key
 * is present, and it does not enforce subType.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * 视频详情，按 subType 携带长视频或短视频卡片
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PdVideoDetailV2 implements Serializable {

    /**
     * These values equal the JSON keys and field names of the two card fields below.
     */
    public static String SUBTYPE_TPLPDVIDEODETAILV2LONG = "tplPdVideoDetailV2Long";
    public static String SUBTYPE_TPLPDVIDEODETAILV2SHORT = "tplPdVideoDetailV2Short";

    /**
     * 卡片id
     */
    public String id;
    /**
     * 卡片类型，决定了是什么卡片
     */
    @ItemViewType
    public String subType;
    /**
     * Both cards start null, and only a key present in the JSON sets one.
     */
    public PdVideoDetailV2Long tplPdVideoDetailV2Long;
    public PdVideoDetailV2Short tplPdVideoDetailV2Short;
    public String type;
}
