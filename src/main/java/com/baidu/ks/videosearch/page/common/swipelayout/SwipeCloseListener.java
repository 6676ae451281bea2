package com.baidu.ks.videosearch.page.common.swipelayout;

/**
 * 滑动关闭监听
 */

public interface SwipeCloseListener {

    /**
     * 关闭
     */
    void onClose();
}
