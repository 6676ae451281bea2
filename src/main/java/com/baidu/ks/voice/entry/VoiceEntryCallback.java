package com.baidu.ks.voice.entry;

/**
 * What the host says about its own voice entry: how a wake-up opens it (EntryType) and the
 * button name the shell reports.
 */
public interface VoiceEntryCallback {

    int getWakeEntry();

    String getButtonName();

    void onCustomEntry();

    class EntryType {
        /** The host's own voice page listens at once (message 1557). */
        public static int strong() {
            return 1;
        }

        /** As strong, 80 ms later. */
        public static int delayedStrong() {
            return 2;
        }

        /** The voice shell activity opens over the host. */
        public static int weak() {
            return 3;
        }

        /** The host opens its own page (onCustomEntry). */
        public static int custom() {
            return 4;
        }
    }
}
