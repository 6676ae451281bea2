/*
 * Data holder for a token pattern entry; tokenRegex starts as an empty list, which the mapper
 * keeps when the JSON omits it.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class ActivityTokenRegV1 implements Serializable {
    public String id;
    public String type;
    public List<String> tokenRegex = new ArrayList<>();
}
