/*
 * Serializable set of player choices: clarity, speed and timing lists, each entry holding a
 * display label, an int value and an isCurrent flag. The three subclasses add no fields and only
 * give each list its own type.
 */
package com.baidu.ks.library.ksplayer.b;

import java.io.Serializable;
import java.util.List;

public class PlayerModes implements Serializable {

    private static final long serialVersionUID = 4050992248126101751L;

    public List<ClarityMode> clarityModeList;
    public List<SpeedMode> speedModeList;
    public List<TimingMode> timingModeList;

    public static class ModeItem implements Serializable {

        public String label;
        public int value;
        public boolean isCurrent;

    }

    public static class ClarityMode extends ModeItem {

    }

    public static class SpeedMode extends ModeItem {

    }

    public static class TimingMode extends ModeItem {

    }
}
