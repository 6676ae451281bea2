/*
 * Holder for a recommendation block with an id, a type and its module items; list starts empty so
 * an omitted key still gives a list.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class MovieListV2Recommend implements Serializable{
    public String id;
    public List<ModuleItemV2> list = new ArrayList<>();
    public String type;
}
