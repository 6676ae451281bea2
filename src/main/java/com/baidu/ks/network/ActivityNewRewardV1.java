/*
 * Wraps one ActivityH5DialogV1, which stays null when the JSON has no activityDialog object.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class ActivityNewRewardV1 implements Serializable {
    /**
     *活动H5弹窗
     */
    public ActivityH5DialogV1 activityDialog;
}
