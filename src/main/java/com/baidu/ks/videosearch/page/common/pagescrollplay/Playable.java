/*
 * A playback handle that PageScrollHelper queries, sets playing and releases; setFocusable does
 * nothing by default.
 */
package com.baidu.ks.videosearch.page.common.pagescrollplay;

public interface Playable {
    boolean isPlayable();
    void setPlaying(boolean playing);
    void release();
    default void setFocusable(boolean focusable) {
    }
}
