package com.baidu.ks.voice.session;

import com.baidu.ks.voice.bluetooth.VoiceRecognitionManager;

/**
 * Whether a new voice entry can have the recognizer: not while a session is listening or
 * recognising.
 */
public class VoiceSessionState {
    private static final VoiceSessionState INSTANCE = new VoiceSessionState();

    public static VoiceSessionState getInstance() {
        return INSTANCE;
    }

    public boolean isUnavailable() {
        VoiceRecognitionManager.RecognitionState state =
                VoiceRecognitionManager.getInstance().getRecognitionState();
        return state == VoiceRecognitionManager.RecognitionState.READY
                || state == VoiceRecognitionManager.RecognitionState.SPEAKING
                || state == VoiceRecognitionManager.RecognitionState.RECOGNITION;
    }
}
