/*
 * Holds the suggestion strings read by SearchSugV1$$JsonObjectMapper; sug stays null until a
 * parsed document sets it.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class SearchSugV1 implements Serializable {

    public List<String> sug;
}
