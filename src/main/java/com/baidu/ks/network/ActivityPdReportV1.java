/*
 * Plain data holder for an activity report response, read and written by its LoganSquare mapper;
 * activitySource starts at 0.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class ActivityPdReportV1 implements Serializable {
    public ActivityBottomHintV1 bottomHint;
    public String errorToast;
    public int activitySource = 0;
}
