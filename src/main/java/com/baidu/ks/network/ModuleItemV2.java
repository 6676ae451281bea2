package com.baidu.ks.network;

import com.c.a.a.c_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@c_2(a = c_2.a_2.NONPRIVATE_FIELDS)
public class ModuleItemV2 implements Serializable {

    public String id;

    /**
     * Starts empty, but parsing sets it to null when moduleList is not an array.
     */
    public List<MovieItemV2> moduleList = new ArrayList<>();

    public String moduleName;

    public String type;
}
