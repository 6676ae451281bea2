package com.baidu.ks.network;

import com.c.a.a.c_2;

import java.io.Serializable;

@c_2(a = c_2.a_2.NONPRIVATE_FIELDS)
public class PersonalV1Income implements Serializable{
    public String id;
    /**
     * income defaults to 0 when its key is missing.
     */
    public long income;
    public String jumpUrl;
    public String type;
}
