/*
 * JSON-mapped type with no fields; a parsed instance carries no data beyond the fact that an
 * object was read.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class ShareReportV1 implements Serializable {
}
