package com.baidu.ks.network;

import com.c.a.a.c_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@c_2(a = c_2.a_2.NONPRIVATE_FIELDS)
public class PlayerV1Serial implements Serializable {

    public String description;
    public String id;
    public String label;
    public int serialType;
    /**
     * Starts empty. A non-array "tabList" value makes it null, and serialization then leaves the
     * key out.
     */
    public List<PlayerV1SerialTab> tabList = new ArrayList<>();
    public String type;
}
