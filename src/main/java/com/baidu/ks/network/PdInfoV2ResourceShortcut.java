package com.baidu.ks.network;

import com.c.a.a.c_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相关推荐视频
 */
@c_2(a = c_2.a_2.NONPRIVATE_FIELDS)
public class PdInfoV2ResourceShortcut implements Serializable {

    public String base;
    /**
     * 是否有下一页
     */
    public boolean hasMore;
    public String id;
    /**
     * 资源列表
     */
    public List<VideoAbstractV2> list = new ArrayList<VideoAbstractV2>();
    public String type;
}
