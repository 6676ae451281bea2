/*
 * Response wrapping one serialInfo.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class GetPlayerSerialV1 implements Serializable {
    /**
     * Stays null unless the JSON key holds an object.
     */
    public PlayerV1Serial serialInfo;
}
