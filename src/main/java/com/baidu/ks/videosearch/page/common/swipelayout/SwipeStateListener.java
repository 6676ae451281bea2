package com.baidu.ks.videosearch.page.common.swipelayout;

/**
 * 滑动状态监听
 */

public interface SwipeStateListener {
    /**
     * 开始滑动
     */
    void onSwipeStart();

    /**
     * move
     */
    void onSwipeMove();

    /**
     * 结束滑动
     */
    void onSwipeEnd();

    /**
     * 重置
     */
    void onSwipeReset();

}
