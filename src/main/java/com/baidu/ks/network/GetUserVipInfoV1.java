package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * 获取用户vip信息
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class GetUserVipInfoV1 implements Serializable {

    /**
     * 用户vip信息
     */
    public UserInfoV1Vip userVipInfo;
}
