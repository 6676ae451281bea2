package com.baidu.ks.voice.recog;

import com.baidu.ks.voice.bluetooth.VoiceRecognitionManager;

/**
 * Starts the speech recognizer (its event manager is made on the manager's worker thread) before a
 * voice page needs it.
 */
public final class VoiceSdkInitializer {
    public static final VoiceSdkInitializer INSTANCE = new VoiceSdkInitializer();

    private VoiceSdkInitializer() {
    }

    public void init() {
        VoiceRecognitionManager.getInstance();
    }
}
