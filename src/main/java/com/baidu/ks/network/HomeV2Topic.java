/*
 * Data holder for HomeV2Topic$$JsonObjectMapper. list starts as an empty list and becomes null
 * only when the JSON gives a non-array value for it.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class HomeV2Topic implements Serializable {

    public String id;

    public String label;

    public List<TopicAbstractV1> list = new ArrayList<TopicAbstractV1>();

    public String type;

}
