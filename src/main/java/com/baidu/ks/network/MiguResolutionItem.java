/*
 * Resolution record with two string and two int fields, Java-Serializable, whose JSON keys match
 * the field names.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class MiguResolutionItem implements Serializable {

    public String id;

    public int mediaCodeRate;

    public int resolutionType;

    public String type;
}
