/*
 * Fields shared by the video detail cards. resource starts as an empty VideoDetailV2, so it stays
 * non-null unless the JSON explicitly sets it to null.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * 视频详情公共字段
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PdVideoDetailV2Common implements Serializable {

    public String id;
    public VideoDetailV2 resource = new VideoDetailV2();
    public int resourceIndex;
    public String text;
    public String type;
}
