/*
 * Holds one favorited entry whose subType is meant to name which of the two payload fields carries
 * its content.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * The two static names equal the payload keys in the JSON, but the mapper reads and writes only
 * the five instance fields.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class FavoriteV1 implements Serializable {
    /**
     * 文字feed
     */
    public static String SUBTYPE_TPLFAVORITEPDV1 = "tplFavoritePdV1";
    /**
     * 视频feed
     */
    public static String SUBTYPE_TPLFAVORITEVIDEOV1 = "tplFavoriteVideoV1";
    /**
     * ID
     */
    public String id;
    /**
     * 类型
     */
    @ItemViewType
    public String subType;
    /**
     * 文字feed
     */
    public FavoritePdV1 tplFavoritePdV1;
    /**
     * 视频feed
     */
    public FavoriteVideoV1 tplFavoriteVideoV1;
    /**
     * 类型
     */
    public String type;

}
