/*
 * Holds one well block; public fields map to JSON keys of the same names, and pdInfo starts as an
 * empty PdInfoV2 rather than null.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class VideoDetailPageV1WellPd implements Serializable {

    public String label;
    public String id;
    public String type;
    public PdInfoV2 pdInfo= new PdInfoV2();
}
