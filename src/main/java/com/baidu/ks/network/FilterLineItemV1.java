/*
 * One filter item held as four optional strings, each null until its key appears in the JSON.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class FilterLineItemV1 implements Serializable {
    public String id;
    public String key;
    public String type;
    public String value;
}
