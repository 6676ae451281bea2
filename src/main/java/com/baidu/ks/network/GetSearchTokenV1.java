package com.baidu.ks.network;

import com.c.a.a.c_2;

import java.io.Serializable;

/**
 * @Reason : 得到搜索的token
 */
@c_2(a = c_2.a_2.NONPRIVATE_FIELDS)
public class GetSearchTokenV1 implements Serializable {
    /**
     * token过期时间
     */
    public int expire;
    /**
     * token
     */
    public String ptoken;
}
