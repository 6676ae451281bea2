package com.baidu.ks.videosearch.page.common.swipelayout;

/**
 * 滑动打开
 */

public interface SwipeOpenListener {
    /**
     * 打开
     */
    void onOpen();
}
