/*
 * Holds user info as public fields that LoganSquare maps to same-named JSON members, on top of
 * whatever CurrentUserV1 declares; avatar starts as a new ImageV1, not null.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class UserInfoV1 extends CurrentUserV1 implements Serializable {

    // 头像
    public ImageV1 avatar = new ImageV1();
    // 简介
    public String desc;
    // 用户id
    public String id;
    // 昵称
    public String name;
    // 类型
    public String type;

    public UserInfoV1() {
    }

}
