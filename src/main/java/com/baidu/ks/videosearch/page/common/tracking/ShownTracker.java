/*
 * Keeps one process-wide set of composite keys that records what has been marked shown, until
 * reset clears it.
 */
package com.baidu.ks.videosearch.page.common.tracking;

import java.util.HashSet;

public class ShownTracker {

    private static HashSet<String> keys = new HashSet<>();

    public static void markShown(String key, String... otherKeys) {
        String allKeys = buildKey(key, otherKeys);
        keys.add(allKeys);
    }

    public static boolean isShown(String key, String... otherKeys) {
        String allKeys = buildKey(key, otherKeys);
        return keys.contains(allKeys);
    }

    public static void reset() {
        keys.clear();
    }

    private static String buildKey(String key, String... otherKeys) {
        StringBuilder builder = new StringBuilder();
        builder.append(key);
        for (String k : otherKeys) {
            builder.append(k);
        }
        // Parts are joined with no separator and then trimmed, so ("ab", "c") and ("a", "bc") give
        // the same key, as do " x" and "x".
        return builder.toString().trim();
    }
}
