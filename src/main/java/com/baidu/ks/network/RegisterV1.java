package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * user register v1.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class RegisterV1 implements Serializable {
    /**
     * data.
     */
    public String data;
    /**
     * expire.
     */
    public int expire;
}
