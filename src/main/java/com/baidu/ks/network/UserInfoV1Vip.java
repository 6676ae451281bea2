/*
 * Holds VIP state for a user as public fields, mapped by LoganSquare to same-named JSON members;
 * the int fields stay 0 when missing.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class UserInfoV1Vip implements Serializable {

    // 有效期
    public int endTime;
    public String hintLine;
    // vip 资源id
    public String id;
    public String openUid;
    // vip 状态
    public int status;
    // vip 类型
    public String type;
    // vip 分类
    public int vipCate;

    public UserInfoV1Vip() {
    }
}
