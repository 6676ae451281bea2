package com.baidu.ks.network;

import com.c.a.a.c_2;

import java.io.Serializable;

@c_2(a = c_2.a_2.NONPRIVATE_FIELDS)
public class ShortUrlItem implements Serializable {
    public String id;
    public String longUrlMd5;
    public String shortUrl;
    public String type;
    
    
}
