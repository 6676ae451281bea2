/*
 * Response holding a list of PlayerV1 entries.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class GetPlayerV1 implements Serializable {
    /**
     * null when the key is missing or not an array.
     */
    public List<PlayerV1> player;
}
