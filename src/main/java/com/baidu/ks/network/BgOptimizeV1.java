/*
 * Holder for two strings exchanged as the data and dataf JSON keys; both start as null.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class BgOptimizeV1 implements Serializable {

    public String data;

    public String dataf;
}
