/*
 * One filter line: an id, a name, a type and the items offered under it.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class FilterLineV1 implements Serializable {
    public String id;
    public String keyName;
    public String type;
    /**
     * Starts empty, so a missing key leaves an empty list; a JSON null or non-array value sets it
     * to null.
     */
    public List<SelectFilterItemV1> keyItemList = new ArrayList<>();
}
