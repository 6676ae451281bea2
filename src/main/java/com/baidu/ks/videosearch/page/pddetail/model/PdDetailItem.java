/*
 * Serializable row of the detail list, holding a type code, an info payload, a video payload and a
 * label; PdVideoProvider reads only pdVideoDetailV2.
 */
package com.baidu.ks.videosearch.page.pddetail.model;

import com.baidu.ks.network.ItemViewType;
import com.baidu.ks.network.PdInfoV2;
import com.baidu.ks.network.PdVideoDetailV2;

import java.io.Serializable;

public class PdDetailItem implements Serializable {
    /**
     * The two codes are distinct powers of two: 1 and 1 << 1 = 2.
     */
    public static final int ITEM_TYPE_VIDEO = 1;
    public static final int ITEM_TYPE_INFO = 1 << 1;

    @ItemViewType
    public int itemType;//!< 内容的类别
    public PdInfoV2 pdInfoV2;
    public PdVideoDetailV2 pdVideoDetailV2;
    public String label;//!< item的分类标签
}
