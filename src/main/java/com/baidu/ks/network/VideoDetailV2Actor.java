/*
 * Holder for one actor entry in VideoDetailV2Long's actorList, with fields mapped to JSON by name.
 * image starts as an empty ImageV1.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class VideoDetailV2Actor implements Serializable {
    public ImageV1 image = new ImageV1();
    public String id;
    public String realName;
    public String roleName;
    public String type;
}
