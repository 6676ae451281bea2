/*
 * Data for one video feed card, read and written by its JSON mapper.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class FeedCardV1Video implements Serializable {
    public String id;
    public String label;
    public String type;
    /**
     * Non-null unless the JSON sets videoDetail to null; a missing key keeps this empty detail.
     */
    public VideoDetailV2 videoDetail = new VideoDetailV2();
}
