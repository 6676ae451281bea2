/*
 * Holds one source entry with four string fields, all mapped by LoganSquare by field name.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PlayerV1SourceSDKLetv implements Serializable{
    public String fallbackUrl;
    public String id;
    public String sdkUrl;
    public String type;

}
