package com.baidu.ks.voice.utils;

/**
 * What the voice panel reads from its arguments' entry type.
 */
public class BundleUtils {
    /** voiceSearchFrom of a panel that a wake-up word opened. */
    public static final int ENTRY_WAKE_UP = 10;

    /**
     * The panel was opened by the user's voice (a wake-up), not by a press of a mic button.
     */
    public static boolean isVoiceEntry(int entryType) {
        return entryType == ENTRY_WAKE_UP;
    }
}
