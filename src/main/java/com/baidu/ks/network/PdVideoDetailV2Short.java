package com.baidu.ks.network;

import com.c.a.a.c_2;

import java.io.Serializable;

/**
 * 视频详情 短视频
 */
@c_2(a = c_2.a_2.NONPRIVATE_FIELDS)
public class PdVideoDetailV2Short extends PdVideoDetailV2Common implements Serializable {

    /**
     * These hide the same-named fields of PdVideoDetailV2Common. Code that holds the object as the
     * parent type sees the inherited copies instead.
     */
    public String id;
    public VideoDetailV2 resource = new VideoDetailV2();
    public int resourceIndex;
    public String text;
    public String type;
}
