/*
 * Wrapper holding one token pattern entry under the JSON key reg; it stays null when the key is
 * absent.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class ActivityTokenRegexV1 implements Serializable {
    public ActivityTokenRegV1 reg;
}
