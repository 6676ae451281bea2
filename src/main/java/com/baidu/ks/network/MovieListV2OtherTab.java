/*
 * Holder for a tab's filter lines and movie items; both lists start empty, so JSON that omits them
 * still leaves usable lists.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class MovieListV2OtherTab implements Serializable{
    public List<FilterLineV1> filters = new ArrayList<>();
    public String id;
    public List<MovieItemV2> list = new ArrayList<>();
    public String type;
}
