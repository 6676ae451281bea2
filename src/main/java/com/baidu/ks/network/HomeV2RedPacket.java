/*
 * Data holder for HomeV2RedPacket$$JsonObjectMapper; each field maps to the JSON key of the same
 * name.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class HomeV2RedPacket implements Serializable {

    public String id;

    public String jumpUrl;

    public String type;

}
