/*
 * One page of PdAbstractV2 items with base, id, type and a hasMore flag; list starts empty, so an
 * absent list key leaves an empty list rather than null.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class ShortVideoFeedV1WellPd implements Serializable {

    public String base;

    public boolean hasMore;

    public String id;

    public List<PdAbstractV2> list = new ArrayList<PdAbstractV2>();

    public String type;
}
