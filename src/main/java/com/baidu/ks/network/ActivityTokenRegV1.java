package com.baidu.ks.network;

import com.c.a.a.c_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@c_2(a = c_2.a_2.NONPRIVATE_FIELDS)
public class ActivityTokenRegV1 implements Serializable {
    public String id;
    public String type;
    /**
     * Starts as an empty list, but parsing a non-array value sets it to null. Callers must handle
     * both null and empty.
     */
    public List<String> tokenRegex = new ArrayList<>();
}
