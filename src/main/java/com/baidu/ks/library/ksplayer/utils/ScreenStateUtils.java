package com.baidu.ks.library.ksplayer.utils;

/**
 * How the controller shows the player's small-window state (KsControllerView.setScreenState): the
 * state is the small-window flag of PlaybackStatusUtils, -1 for the normal player, 0 and 1 for the
 * small ones.
 */
public class ScreenStateUtils {

    public static class ScreenState extends PlaybackStatusUtils.StatusInfo {
    }

    /**
     * The video plays in the mini window: the controller is hidden but keeps its touch area.
     */
    public static boolean isHiddenState(ScreenState screenState) {
        return SmallModeUtils.isMiniMode(screenState);
    }

    /**
     * Any small window: the controller is hidden.
     */
    public static boolean isSmallState(ScreenState screenState) {
        return SmallModeUtils.isSmallMode(screenState);
    }
}
