/*
 * Plain holder for one movie-list response; LoganSquare maps every non-private field, and null
 * fields are left out when written.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class MovieListV2 implements Serializable{
    public String base;
    public boolean hasMore;
    public MovieInfoV2 list;
    public List<SelectFilterItemV1> tabs;
}
