/*
 * Favorites page data. list starts empty rather than null, though parsing a list value that is not
 * an array sets it to null.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class FavoritePdV1 implements Serializable {
    public String base;
    public boolean hasMore;
    public String id;
    public List<FavoritePdV1Item> list = new ArrayList<>();
    public String type;
}
