package com.baidu.ks.network;

import com.c.a.a.c_2;

import java.io.Serializable;

@c_2(a = c_2.a_2.NONPRIVATE_FIELDS)
public class PlayerV1ConfigQuality implements Serializable {

    public String id;
    public String label;
    /**
     * Primitive, so an absent "pixel" key leaves 0.
     */
    public int pixel;
    public String type;
}
