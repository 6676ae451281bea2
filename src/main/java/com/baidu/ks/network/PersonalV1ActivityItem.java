/*
 * Holds an id, an image, a jump URL and a type string. The image starts as an empty ImageV1 rather
 * than null.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PersonalV1ActivityItem implements Serializable{
    public String id;
    public ImageV1 image = new ImageV1();
    public String jumpUrl;
    public String type;
}
