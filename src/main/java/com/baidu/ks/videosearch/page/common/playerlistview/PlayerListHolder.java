package com.baidu.ks.videosearch.page.common.playerlistview;

import android.view.View;

/**
 * A list row with a player, as OnPlayerListScrollListener drives it.
 */
public interface PlayerListHolder {

    /** The row's view, whose visible part decides which row plays. */
    View getItemView();

    /** Starts the row's player (isAutoPlay: started by scrolling, not by a tap). */
    void play(boolean isAutoPlay);

    /**
     * Stops the row's player if it plays; true when it was playing and is now released.
     */
    boolean isPlaying();
}
