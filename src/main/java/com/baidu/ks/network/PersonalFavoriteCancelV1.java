package com.baidu.ks.network;

import com.c.a.a.c_2;

import java.io.Serializable;

@c_2(a = c_2.a_2.NONPRIVATE_FIELDS)
public class PersonalFavoriteCancelV1 implements Serializable{
    public int failCount;
    public int successCount;
}
