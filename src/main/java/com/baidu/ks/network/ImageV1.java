package com.baidu.ks.network;

import com.c.a.a.c_2;

import java.io.Serializable;

/**
 * Field names match the JSON keys that ImageV1$$JsonObjectMapper reads and writes.
 */
@c_2(a = c_2.a_2.NONPRIVATE_FIELDS)
public class ImageV1 implements Serializable {

    public String id;

    public int format;

    public int height;

    public String type;

    public String url;

    public int width;
}
