package com.baidu.ks.network;

import com.c.a.a.c_2;

import java.io.Serializable;
import java.util.List;

@c_2(a = c_2.a_2.NONPRIVATE_FIELDS)
public class MovieListV2 implements Serializable{
    public String base;
    public boolean hasMore;
    public MovieInfoV2 list;
    public List<SelectFilterItemV1> tabs;
}
