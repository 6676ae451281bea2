package com.baidu.ks.network;

import com.c.a.a.c_2;

import java.io.Serializable;

/**
 * 视频详情公共字段
 */
@c_2(a = c_2.a_2.NONPRIVATE_FIELDS)
public class PdVideoDetailV2Common implements Serializable {

    public String id;
    /**
     * Starts non-null, so serialize writes it unless it has been set to null.
     */
    public VideoDetailV2 resource = new VideoDetailV2();
    public int resourceIndex;
    public String text;
    public String type;
}
