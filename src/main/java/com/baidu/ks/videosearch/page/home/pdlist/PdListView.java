package com.baidu.ks.videosearch.page.home.pdlist;

import com.baidu.ks.base.activity.Marker;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.PdVideoLoadMoreV1;

/**
 * Desc: PD列表加载更多view
 */
public interface PdListView extends Marker {
    /**
     * 获取PD列表加载更多数据结果回调
     */
    void onLoadMoreResult(PdVideoLoadMoreV1 data, ErrorCode resultCode);
}
