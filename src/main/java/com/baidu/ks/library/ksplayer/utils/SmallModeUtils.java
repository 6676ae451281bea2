package com.baidu.ks.library.ksplayer.utils;

/**
 * The player's small-window state (KsPlayer.setSmallMode(mode, isVideoMode)): mode -1 is the normal
 * player, 0 and 1 are small windows, and mode 1 with the video shown is the mini window. The same
 * object goes to the controller (a ScreenState) and to the small tip view, which reads it as
 * PlaybackStatusUtils' status and enabled flag.
 */
public class SmallModeUtils {

    public static class State extends ScreenStateUtils.ScreenState {
    }

    public static boolean isSmallMode(PlaybackStatusUtils.StatusInfo state) {
        return state != null && state.status != PlaybackStatusUtils.STATUS_UNKNOWN;
    }

    public static boolean isMiniMode(PlaybackStatusUtils.StatusInfo state) {
        return PlaybackStatusUtils.isActiveFlagged(state);
    }
}
