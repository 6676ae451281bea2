package com.baidu.ks.network;

import com.c.a.a.c_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@c_2(a = c_2.a_2.NONPRIVATE_FIELDS)
public class PdDetailV2ResourceDetail implements Serializable {
    public String base;
    public boolean hasMore;
    public String id;
    /**
     * Starts empty. Parsing sets it to null when the JSON value is not an array.
     */
    public List<PdVideoDetailV2> list = new ArrayList<PdVideoDetailV2>();
    public String type;
}
