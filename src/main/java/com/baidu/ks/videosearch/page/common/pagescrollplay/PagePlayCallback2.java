package com.baidu.ks.videosearch.page.common.pagescrollplay;

import android.view.View;

import com.baidu.ks.network.PlayerV1;

/**
 * What an inline player card (PagePlayView.setListener) tells the list that holds it.
 */
public interface PagePlayCallback2 {

    default void onPlayIconClick(View view) {
    }

    /** The card fetched the player of playerId for its item at position. */
    void onPlayerInfoLoaded(PlayerV1 player, String playerId, int position);

    /** The player's controls were shown or hidden. */
    void onVisibilityChanged(boolean visible);

    /** The video ended: true lets the player show its end layout. */
    boolean onBackPressed();
}
