package com.baidu.ks.voice.session;

/**
 * Keeps when the last wake-up was turned into a voice page.
 */
public class VoiceSessionManager {
    private static final VoiceSessionManager INSTANCE = new VoiceSessionManager();

    private volatile long wakeUpHandledTime;

    public static VoiceSessionManager getInstance() {
        return INSTANCE;
    }

    public void onWakeUpHandled() {
        wakeUpHandledTime = System.currentTimeMillis();
    }
}
