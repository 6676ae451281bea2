package com.baidu.ks.network;

import com.c.a.a.c_2;

import java.io.Serializable;

@c_2(a = c_2.a_2.NONPRIVATE_FIELDS)
public class PersonalV1ActivityItem implements Serializable{
    public String id;
    /**
     * image starts non-null, but an image key in the input replaces it with whatever the image
     * mapper returns.
     */
    public ImageV1 image = new ImageV1();
    public String jumpUrl;
    public String type;
}
