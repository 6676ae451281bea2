package com.baidu.ks.library.ksplayer.a;

import com.baidu.ks.library.ksplayer.b.PlayerModes;

/**
 * Every callback has an empty default body, so an implementer overrides only the events it cares
 * about.
 */
public interface PlayerEventListener {
    default void onModesLoaded(PlayerModes modeData) {
    }

    default void onVideoUrlChanged(String locatedUrl) {
    }

    default void onVideoSwitched(String type, String videoId, int sourceType) {
    }

    default void onFullscreenChanged(boolean isFullScreen, int screenType) {
    }

    default void onSpeedChanged(String speedText) {
    }

    default void onClarityChanged(String clarityText, String resolution, int videoRate) {
    }

    default void onControlsVisibilityChanged(boolean isVisible) {
    }

    default void onSelectionChanged(String selectionPanel, String selectionItem, int idx) {
    }

    default void onPlayStart() {
    }

    default void onPlayEnd() {
    }

    /**
     * Defaults to true, so a listener that does not override it answers "allow" here.
     */
    default boolean shouldAllowPlay() {
        return true;
    }

    /**
     * A tap on the player while it is in a small window.
     */
    default void onSmallModeClick() {
    }

    /**
     * The player's share button, with the video's title.
     */
    default void onShare(String title) {
    }

    default void onMessage(String msg) {
    }

    /**
     * Near the end of a video with a free-time limit: whether the "remaining" tip shows, and the
     * seconds left.
     */
    default void onCountdown(boolean show, int seconds) {
    }
}
