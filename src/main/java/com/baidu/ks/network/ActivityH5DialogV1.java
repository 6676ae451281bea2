package com.baidu.ks.network;

import com.c.a.a.c_2;

import java.io.Serializable;

/**
 * Serializable with String fields only, so Java serialization needs no other types.
 */
@c_2(a = c_2.a_2.NONPRIVATE_FIELDS)
public class ActivityH5DialogV1 implements Serializable {
    /**
     *弹窗图片或者链接
     */
    public String dialogUrl;
    /**
     *弹窗标识
     */
    public String id;
    /**
     *弹窗类型
     */
    public String type;
}
