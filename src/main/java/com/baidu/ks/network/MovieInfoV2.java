/*
 * Item record with an id, a type, a subType marked ItemViewType and two nested payloads; the two
 * static strings equal the JSON keys of those payload fields.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class MovieInfoV2 implements Serializable {

    public static String SUBTYPE_TPLMOVIELISTV2RECOMMEND = "tplMovieListV2Recommend";

    public static String SUBTYPE_TPLMOVIELISTV2OTHERTAB = "tplMovieListV2OtherTab";

    public String id;

    @ItemViewType
    public String subType;

    public MovieListV2OtherTab tplMovieListV2OtherTab;

    public MovieListV2Recommend tplMovieListV2Recommend;

    public String type;
}
