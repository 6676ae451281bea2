/*
 * videoList starts empty, so JSON without that key still yields a non-null list.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class VipCardItemV1 implements Serializable {

    public String headLine;
    public String id;
    public String type;
    public List<VideoV2> videoList = new ArrayList<>();
}
