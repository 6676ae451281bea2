/*
 * Data holder for HomeV2Pd$$JsonObjectMapper. list starts as an empty ArrayList, so it is non-null
 * unless the JSON gives a non-array value for it.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class HomeV2Pd implements Serializable {

    public String base;

    public boolean hasMore;

    public String id;

    public String label;

    public List<PdDetailV2> list = new ArrayList<PdDetailV2>();

    public String type;

}
