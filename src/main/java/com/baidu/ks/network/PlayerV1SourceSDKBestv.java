/*
 * Holds one source entry; LoganSquare maps each non-private field, including the nested vipInfo.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PlayerV1SourceSDKBestv implements Serializable{
    public String fallbackUrl;
    public String id;
    /**
     * False when the key is missing or cannot be read as a boolean.
     */
    public boolean needVip;
    public String sdkUrl;
    public String type;
    public UserInfoV1Vip vipInfo;
}
