package com.baidu.ks.videosearch.page.common.swipelayout;

/**
 * 滑动进度监听
 */

public interface SwipeProgressListener {
    /**
     * changed
     *
     * @param progress progress
     * @param opening  opening
     * @param abuse    abuse
     */
    void onPositionChanged(int progress, boolean opening, boolean abuse);

    /**
     * swipe opened
     */
    void onSwipeOpened();

    /**
     * swipe closed
     */
    void onSwipeClosed();

    /**
     * swipe canceled
     */
    void onSwipeCanceled();

    /**
     * swipe deleted
     */
    void onSwipeDeleted();
}
