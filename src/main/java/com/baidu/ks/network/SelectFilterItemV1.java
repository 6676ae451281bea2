/*
 * Data holder for one filter entry; its non-private fields are the ones the mapper reads and
 * writes by JSON key.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class SelectFilterItemV1 implements Serializable {

    public String id;

    public String name;

    public int select;

    public String type;
}
