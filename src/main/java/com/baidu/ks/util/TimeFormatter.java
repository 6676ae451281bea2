/*
 * Turns a millisecond duration into a zero-padded clock string, adding an hours field only from
 * one hour up.
 */
package com.baidu.ks.util;

import java.util.Locale;

/**
 * 时长格式化。
 */
public class TimeFormatter {

    /**
     * 65000 ms gives "01:05" and 3725000 ms gives "01:02:05"; the sub-second part is dropped.
     */
    public static String formatDuration(long durationMs) {
        long totalSeconds = durationMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60 % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device locale.
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
