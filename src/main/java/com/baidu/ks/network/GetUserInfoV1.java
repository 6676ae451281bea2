/*
 * Response wrapping the current user's details.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class GetUserInfoV1 implements Serializable {
    /**
     * null unless the JSON key holds an object.
     */
    public CurrentUserV1 userInfo;
}
