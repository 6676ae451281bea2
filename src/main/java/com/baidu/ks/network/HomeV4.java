/*
 * Data holder for HomeV4$$JsonObjectMapper. Both lists have no initial value, so they stay null
 * unless the JSON gives an array for them.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class HomeV4 implements Serializable {

    public String base;

    public List<ChannelV1> channelList;

    public boolean hasMore;

    public List<HomePdV4> pdList;

    public HomePersonalInfoV4 personalInfo;

    public int recommendCount;

    public String searchQuery;

}
