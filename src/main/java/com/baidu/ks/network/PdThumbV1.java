package com.baidu.ks.network;

import com.c.a.a.c_2;

import java.io.Serializable;

/**
 * This class carries no fields. Its mapper sets nothing when parsing and writes no keys.
 */
@c_2(a = c_2.a_2.NONPRIVATE_FIELDS)
public class PdThumbV1 implements Serializable {
}
