/*
 * Response holding one detail object and one pdList.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class GetPdDetailV2 implements Serializable {
    /**
     * Both fields stay null unless their JSON key holds an object.
     */
    public PdDetailV2 detail;
    public PdV2WellPdList pdList;
}
