/*
 * Holds an id, a long income amount, a jump URL and a type string, read and written as JSON by its
 * mapper.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PersonalV1Income implements Serializable{
    public String id;
    public long income;
    public String jumpUrl;
    public String type;
}
