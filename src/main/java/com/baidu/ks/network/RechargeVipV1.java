package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * rechare vip.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class RechargeVipV1 implements Serializable {
    /**
     * user vip info.
     */
    public UserInfoV1Vip userVipInfo;
}
