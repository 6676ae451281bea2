/*
 * image and videoInfo start as empty instances. They stay non-null, and are serialized, even when
 * the parsed JSON lacks them.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class VipBannerItemV1 implements Serializable {

    public String hintLine;
    public String id;
    public String type;
    public ImageV1 image = new ImageV1();
    public VideoV2 videoInfo = new VideoV2();
}
