package com.baidu.ks.library.ksplayer.controller;

import com.baidu.ks.library.ksplayer.a.PlayerEventListener;

/**
 * A player listener (KsPlayer.setPlayerControllerListener) under the names an inline card uses:
 * onVisibilityChanged hears whether the controls show, and onBackPressed answers at the end of a
 * video whether the player shows its completion layout (false when the card moves on by itself).
 */
public interface SmallUpScreenFragment extends PlayerEventListener {

    void onVisibilityChanged(boolean visible);

    boolean onBackPressed();

    @Override
    default void onControlsVisibilityChanged(boolean isVisible) {
        onVisibilityChanged(isVisible);
    }

    @Override
    default boolean shouldAllowPlay() {
        return onBackPressed();
    }
}
