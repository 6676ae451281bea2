package com.baidu.ks.voice.manager.voice.callback;

/**
 * A caller of the headless recognition API: the session's state ("start", "vadStart", "vadEnd",
 * "end", "command", "error", "finish") with its content, the text so far and the volume.
 */
public interface IMMSVoiceRecognitionCallback {

    void onVoiceStateCallback(String state, String content);

    void onVoiceInputtingCallback(String certainContent, String unCertainContent);

    void onVoiceVolumeCallback(float volume);
}
