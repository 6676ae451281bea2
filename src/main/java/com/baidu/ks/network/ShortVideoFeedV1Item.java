/*
 * A feed entry with id, type, a subType string and two template payloads; each SUBTYPE_ constant
 * holds the same string as the JSON key of one payload field.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class ShortVideoFeedV1Item implements Serializable {

    public static String SUBTYPE_TPLSHORTVIDEOFEEDV1WELLPD = "tplShortVideoFeedV1WellPd";

    public static String SUBTYPE_TPLVIDEOABSTRACTV2 = "tplVideoAbstractV2";

    public String id;

    @ItemViewType
    public String subType;

    public ShortVideoFeedV1WellPd tplShortVideoFeedV1WellPd;

    public VideoAbstractV2 tplVideoAbstractV2;

    public String type;
}
