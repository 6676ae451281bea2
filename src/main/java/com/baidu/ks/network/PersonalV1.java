/*
 * Holds a banner item, an income item, a list of operation items and a boolean audit flag, which
 * its mapper reads from and writes to JSON.
 */
package com.baidu.ks.network;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PersonalV1 implements Serializable{
    public PersonalV1ActivityItem bannerActivity;
    public PersonalV1Income incomeActivity;
    public List<PersonalV1ActivityItem> operationActivityList;
    public boolean personalAuditFlag;
}
