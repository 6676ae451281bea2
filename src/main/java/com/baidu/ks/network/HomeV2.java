/*
 * Data holder for HomeV2$$JsonObjectMapper; each non-private field maps to the JSON key of its own
 * name and stays null when that key is absent.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class HomeV2 implements Serializable {

    public HomeV2Pd pdList;

    public HomeV2RedPacket redPacket;

    public String searchQuery;

    public HomeV2Spotlight spotlight;

    public HomeV2Topic topicList;

}
