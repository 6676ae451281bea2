package com.baidu.ks.network;

import com.c.a.a.c_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@c_2(a = c_2.a_2.NONPRIVATE_FIELDS)
public class PlayerV1Config implements Serializable {

    /**
     * Both lists start empty. Parsing a non-array value for either key sets that list to null.
     */
    public List<PlayerV1ConfigQuality> availableQuality = new ArrayList<>();
    public List<PlayerV1ConfigSpeed> availableSpeed = new ArrayList<>();
    public String id;
    public String type;
}
