package com.baidu.ks.videosearch.page.common.swipelayout;

/**
 * The refresh steps a SwipeToLoadLayout header is told of.
 */
public interface RefreshHeader {
    /**
     * 刷新中
     */
    void onRefreshing();

    /**
     * 刷新结束，开始收起
     */
    void onRefreshEnd();

    /**
     * 收起完成，回到初始状态
     */
    void onRefreshReset();
}
