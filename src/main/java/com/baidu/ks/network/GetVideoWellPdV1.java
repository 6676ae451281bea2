/*
 * The fields are public, so the NONPRIVATE_FIELDS policy maps each one to its own JSON key.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class GetVideoWellPdV1 implements Serializable {

    public String base;

    public boolean hasMore;

    public List<PdAbstractV2> list;
}
