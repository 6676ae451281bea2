package com.baidu.ks.library.ksplayer.utils;

/**
 * Questions on the controller's state codes (KsControllerView.onTapAction): 0 stopped, 1 and 2
 * preparing, 3 playing, 4 buffering (5 ends it), 6 paused, 7 completed, 8 error, 9 loading.
 */
public class PlayStateUtils {

    /**
     * A prepared source that is playing, buffering or paused: play() may go on with it.
     */
    public static boolean canResume(int state) {
        return state == 3 || state == 4 || state == 6;
    }

    /**
     * Playing or paused: after a seek by the bar, playback goes on.
     */
    public static boolean isPlaybackState(int state) {
        return state == 3 || state == 6;
    }
}
