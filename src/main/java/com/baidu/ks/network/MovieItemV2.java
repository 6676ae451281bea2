/*
 * Movie card record whose cover and three line fields start as empty instances, so a freshly built
 * item never has them null; parsing an explicit JSON null for any of them sets that field to null.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class MovieItemV2 implements Serializable {

    public ImageV1 cover = new ImageV1();

    public String extra;

    public FilterLineItemV1 footerLine = new FilterLineItemV1();

    public FilterLineItemV1 firstLine = new FilterLineItemV1();

    public FilterLineItemV1 secondLine = new FilterLineItemV1();

    public String headerTag;

    public String id;

    public String query;

    public String queryUrl;

    public int score;

    public String type;

    public String title;

}
