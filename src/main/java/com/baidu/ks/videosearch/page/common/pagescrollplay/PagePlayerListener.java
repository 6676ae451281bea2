/*
 * Adds a player-event callback and an item-visible callback to the player event listener, both
 * empty by default, so implementers override only what they need.
 */
package com.baidu.ks.videosearch.page.common.pagescrollplay;

import android.view.View;

import com.baidu.ks.library.ksplayer.a.PlayerEventListener;
import com.baidu.ks.network.PlayerV1;

public interface PagePlayerListener extends PlayerEventListener {
    default void onPlayerEvent(PlayerV1 playerV1, String event, int count) {
    };

    default void onItemViewVisible(View view) {
    }
}
