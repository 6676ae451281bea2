package com.baidu.ks.voice.recog;

import com.baidu.ks.voice.utils.VoiceConstants;

/**
 * The last wake-up as the voice panel reads it for a wake entry (entry 10): whether it was a
 * one-shot wake-up (the query follows the wake word in one breath), the wake word, when it was
 * heard and its frame length. The app has no wake-up engine, so no wake-up is ever one-shot.
 */
public class WakeUpManager {
    private static final WakeUpManager INSTANCE = new WakeUpManager();

    private boolean oneShot = false;
    private int frameLength = 0;
    private long wakeUpTime = 0;
    private String wakeUpWord = VoiceConstants.WAKE_WORD;

    public static WakeUpManager getInstance() {
        return INSTANCE;
    }

    public boolean isOneShot() {
        return oneShot;
    }

    public int getFrameLength() {
        return frameLength;
    }

    public long getWakeUpTime() {
        return wakeUpTime;
    }

    public String getWakeUpWord() {
        return wakeUpWord;
    }
}
