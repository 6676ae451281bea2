/*
 * User profile data. avatar starts as an empty ImageV1, so it is non-null unless parsing assigns
 * null.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class CurrentUserV1 implements Serializable {

    // 用户头像
    public ImageV1 avatar = new ImageV1();

    // 用户ID
    public String id;

    // 用户昵称
    public String name;

    public String type;

}
