package com.letv.sdk.utils;

/**
 * The play levels, lowest first: the index into a video's stream addresses is the level.
 */
public class PlayUtils {
    public static class PLAY_LEVEL {
        public static final int LOW = 0;        // mp4_180
        public static final int STANDARD = 1;   // mp4_350
        public static final int HIGH = 2;       // mp4_800 / mp4_1000
        public static final int SUPERHIGH = 3;  // mp4_1300
        public static final int REAL_720P = 4;  // mp4_720p
        public static final int[] ARR = {LOW, STANDARD, HIGH, SUPERHIGH, REAL_720P};
    }
}
