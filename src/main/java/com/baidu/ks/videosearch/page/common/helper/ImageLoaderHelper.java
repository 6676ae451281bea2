/*
 * Forwards every call to ShownTracker: hasRecorded and record are aliases of hasShown and
 * markShown, so both pairs of names read and write the same store, and clearCache empties it.
 */
package com.baidu.ks.videosearch.page.common.helper;

import com.baidu.ks.videosearch.page.common.tracking.ShownTracker;

/**
 * The pages' name for {@link ShownTracker}: keys of items already shown (reported), kept until
 * clearCache().
 */
public final class ImageLoaderHelper {

    private ImageLoaderHelper() {
    }

    /**
     * Passes key and otherKeys on unchanged; how they are combined is decided by ShownTracker.
     */
    public static boolean hasShown(String key, String... otherKeys) {
        return ShownTracker.isShown(key, otherKeys);
    }

    public static void markShown(String key, String... otherKeys) {
        ShownTracker.markShown(key, otherKeys);
    }

    public static boolean hasRecorded(String key, String... otherKeys) {
        return ShownTracker.isShown(key, otherKeys);
    }

    public static void record(String key, String... otherKeys) {
        ShownTracker.markShown(key, otherKeys);
    }

    public static void clearCache() {
        ShownTracker.reset();
    }
}
