package com.baidu.ks.network;

import com.c.a.a.c_2;

import java.io.Serializable;
import java.util.List;

@c_2(a = c_2.a_2.NONPRIVATE_FIELDS)
public class PersonalV1 implements Serializable{
    public PersonalV1ActivityItem bannerActivity;
    public PersonalV1Income incomeActivity;
    public List<PersonalV1ActivityItem> operationActivityList;
    public boolean personalAuditFlag;
}
