package com.baidu.ks.videosearch.page.common.swipelayout;

/**
 * 下拉刷新监听
 */
public interface OnRefreshListener {
    /**
     * 开始刷新
     */
    void onRefresh();
}
