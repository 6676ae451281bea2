package com.baidu.ks.network;

import com.c.a.a.c_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@c_2(a = c_2.a_2.NONPRIVATE_FIELDS)
public class MovieListV2Recommend implements Serializable{
    public String id;
    public List<ModuleItemV2> list = new ArrayList<>();
    public String type;
}
