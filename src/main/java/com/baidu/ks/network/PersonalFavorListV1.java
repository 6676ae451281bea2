/*
 * Wrapper holding one FavoriteV1 value under the key favorite, read and written by its JSON
 * mapper.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PersonalFavorListV1 implements Serializable{
    public FavoriteV1 favorite;
}
