/*
 * Holds one detail-page entry; each public instance field maps to the JSON key of the same name.
 * The three static strings equal the names of the three tpl fields, and they do not appear in the
 * mapper.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class VideoDetailPageV1Item implements Serializable {


    public static String SUBTYPE_TPLVIDEODETAILPAGEV1LONGRELATED =
            "tplVideoDetailPageV1LongRelated";
    public static String SUBTYPE_TPLVIDEODETAILPAGEV1SHORTRELATED =
            "tplVideoDetailPageV1ShortRelated";
    public static String SUBTYPE_TPLVIDEODETAILPAGEV1WELLPD =
            "tplVideoDetailPageV1WellPd";

    @ItemViewType
    public String subType;

    /**
     * All three tpl fields start null and stay null unless their key appears in the JSON.
     */
    public VideoDetailPageV1LongRelated tplVideoDetailPageV1LongRelated;
    public VideoDetailPageV1ShortRelated tplVideoDetailPageV1ShortRelated;
    public VideoDetailPageV1WellPd tplVideoDetailPageV1WellPd;
    public String type;
    public String id;

}
