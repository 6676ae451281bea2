package com.baidu.ks.network;

import com.c.a.a.c_2;

import java.io.Serializable;

/**
 * Field names match the keys used by MiguResolutionItem$$JsonObjectMapper.
 */
@c_2(a = c_2.a_2.NONPRIVATE_FIELDS)
public class MiguResolutionItem implements Serializable {

    public String id;

    public int mediaCodeRate;

    public int resolutionType;

    public String type;
}
