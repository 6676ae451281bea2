/*
 * Holds the four configuration sections, which are read from JSON keys of the same names. Any
 * section absent from the JSON stays null.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class BgConfigV1 implements Serializable {
    public ActivityTokenRegV1 activityTokenReg;

    public AppConfigV1 appConfig;

    // Client优化配置
    public OptimizedConfigV1 optimizedConfig;

    // 播放器配置
    public PlayerV1Config playerConfig;

}
