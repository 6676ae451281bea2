package com.baidu.ks.library.ksplayer.utils;

/**
 * Questions on the controller's state codes (see PlayStateUtils).
 */
public class StateUtils {

    /**
     * Playing, buffering or paused: a horizontal drag seeks.
     */
    public static boolean isSeekable(int state) {
        return state == 3 || state == 4 || state == 6;
    }

    /**
     * Paused: a seek also resumes playback.
     */
    public static boolean isPlayable(int state) {
        return state == 6;
    }

    /**
     * Playing, buffering, paused or completed: a tap shows the bars.
     */
    public static boolean isControlsState(int state) {
        return state == 3 || state == 4 || state == 6 || state == 7;
    }
}
