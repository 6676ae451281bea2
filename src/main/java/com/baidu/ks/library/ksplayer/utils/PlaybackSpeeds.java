/*
 * Supplies the player's fixed playback speeds, 0.75X to 2X, with values in percent. The list is
 * built on first request and cached in a static field. Every caller gets the same list and the
 * same objects, so markCurrentSpeed changes the flags everyone sees. At creation only the 100
 * entry is flagged current.
 */
package com.baidu.ks.library.ksplayer.utils;

import com.baidu.ks.library.ksplayer.b.PlayerModes.SpeedMode;

import java.util.ArrayList;
import java.util.List;

public class PlaybackSpeeds {

    public final static int NORMAL_SPEED = 100;
    private static List<SpeedMode> speeds;

    public static List<SpeedMode> getSpeeds() {
        if (speeds == null) {
            speeds = createSpeeds();
        }
        return speeds;
    }

    /**
     * 创建播放速度。
     */
    private static List<SpeedMode> createSpeeds() {
        List<SpeedMode> result = new ArrayList<>();
        result.add(createSpeed("0.75X", 75));
        result.add(createSpeed("1X", 100));
        result.add(createSpeed("1.25X", 125));
        result.add(createSpeed("1.5X", 150));
        result.add(createSpeed("2X", 200));
        return result;
    }

    private static SpeedMode createSpeed(String label, int speed) {
        SpeedMode mode = new SpeedMode();
        mode.label = label;
        mode.value = speed;
        mode.isCurrent = (speed == NORMAL_SPEED);
        return mode;
    }

    /**
     * Sets the flag on each entry whose value equals currentSpeedValue, clears it on the rest, and
     * returns the same list. For example, 125 marks only "1.25X", while 110 is not in the list and
     * leaves no entry marked.
     */
    public static List<SpeedMode> markCurrentSpeed(List<SpeedMode> speed, int currentSpeedValue) {
        SpeedMode mode;
        for (int i = 0; i < speed.size(); i++) {
            mode = speed.get(i);
            mode.isCurrent = mode.value == currentSpeedValue;
        }

        return speed;
    }

}
