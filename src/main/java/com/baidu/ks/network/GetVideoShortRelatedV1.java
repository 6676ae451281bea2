/*
 * Plain container whose public fields are read and written by
 * GetVideoShortRelatedV1$$JsonObjectMapper under the same JSON key names.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class GetVideoShortRelatedV1 implements Serializable {

    public String base;

    public boolean hasMore;

    public List<VideoAbstractV2> list;
}
