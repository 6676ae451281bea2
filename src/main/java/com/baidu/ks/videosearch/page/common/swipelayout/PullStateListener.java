package com.baidu.ks.videosearch.page.common.swipelayout;

/**
 * The finger's pull on a SwipeToLoadLayout, as its header is told of it.
 */
public interface PullStateListener {
    /**
     * @param offset     how far the content is pulled down, in pixels
     * @param subOffset  true when the layout moves by itself (refreshing or going back), not by the finger
     * @param isPullDown whether the last move went down
     */
    void onPullMove(int offset, boolean subOffset, boolean isPullDown);

    /**
     * 松手
     */
    void onPullEnd();

    /**
     * 回到顶部静止
     */
    void onScrollIdle();
}
