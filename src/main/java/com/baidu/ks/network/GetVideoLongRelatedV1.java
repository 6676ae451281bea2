/*
 * Public fields map to JSON keys of the same name. hasMore is primitive, so it defaults to false
 * when absent.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class GetVideoLongRelatedV1 implements Serializable {

    public String base;

    public boolean hasMore;

    public List<VideoAbstractV2> list;
}
