/*
 * Data holder for GetVideoDetailV1$$JsonObjectMapper. Under the NONPRIVATE_FIELDS policy every
 * public field below maps to a JSON key of the same name.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class GetVideoDetailV1 implements Serializable {

    public VideoDetailV2 detail;

    public String loadBase;

    public int loadMore;

    public List<VideoDetailPageV1Item> longVideoPage;

    public VideoDetailPageV1ShortMixed shortVideoPage;
}
