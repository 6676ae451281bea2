package com.baidu.ks.videosearch.page.common.swipelayout;

/**
 * 滑动删除
 */

public interface SwipeDeleteListener {
    /**
     * 删除
     */
    void onDelete();
}
