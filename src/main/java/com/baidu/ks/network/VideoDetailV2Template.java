/*
 * Data holder whose public instance fields the template mapper reads and writes by name. The two
 * static strings equal the JSON keys of the nested fields and are not themselves mapped.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class VideoDetailV2Template implements Serializable {
    public static String SUBTYPE_TPLVIDEODETAILV2LONG = "tplVideoDetailV2Long";
    public static String SUBTYPE_TPLVIDEODETAILV2SHORT = "tplVideoDetailV2Short";

    public String id;
    @ItemViewType
    public String subType;
    public VideoDetailV2Long tplVideoDetailV2Long;
    public VideoDetailV2Short tplVideoDetailV2Short;
    public String type;
}
