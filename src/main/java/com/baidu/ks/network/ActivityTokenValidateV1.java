/*
 * Result of a token check, holding a needLogin flag that defaults to false and an optional nested
 * ActivityH5DialogV1.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class ActivityTokenValidateV1 implements Serializable {
    public boolean needLogin;
    public ActivityH5DialogV1 tokenActivity;
}
