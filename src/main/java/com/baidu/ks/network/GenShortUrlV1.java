package com.baidu.ks.network;

import com.c.a.a.c_2;

import java.io.Serializable;
import java.util.List;

/**
 * @Reason : 生成短连接的bean
 */
@c_2(a = c_2.a_2.NONPRIVATE_FIELDS)
public class GenShortUrlV1 implements Serializable {

    /**
     * 短连接列表
     */
    public List<ShortUrlItem> shortUrlList;
}
