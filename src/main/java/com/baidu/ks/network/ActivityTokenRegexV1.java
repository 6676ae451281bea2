package com.baidu.ks.network;

import com.c.a.a.c_2;

import java.io.Serializable;

@c_2(a = c_2.a_2.NONPRIVATE_FIELDS)
public class ActivityTokenRegexV1 implements Serializable {
    /**
     * Stays null when the JSON has no reg key.
     */
    public ActivityTokenRegV1 reg;
}
