/*
 * Short video detail card. It has the same field names as PdVideoDetailV2Common, so each field
 * hides the superclass one. Code holding it as PdVideoDetailV2Common reads the superclass copies.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * 视频详情 短视频
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PdVideoDetailV2Short extends PdVideoDetailV2Common implements Serializable {

    public String id;
    public VideoDetailV2 resource = new VideoDetailV2();
    public int resourceIndex;
    public String text;
    public String type;
}
