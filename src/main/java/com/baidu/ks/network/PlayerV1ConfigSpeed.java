package com.baidu.ks.network;

import com.c.a.a.c_2;

import java.io.Serializable;

@c_2(a = c_2.a_2.NONPRIVATE_FIELDS)
public class PlayerV1ConfigSpeed implements Serializable {

    public String id;
    public String label;
    public String type;
    /**
     * Primitive, so an absent "value" key leaves 0.
     */
    public int value;
}
