package com.baidu.ks.voice.callback;

import android.content.Context;

import com.baidu.ks.voice.bluetooth.VoiceRecognitionManager;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * Receiver of recognition events: lifecycle (start, pause, resume, stop, cancel), volume progress,
 * raw PCM data, partial text, final state, errors and suggestions. State is read through getState
 * but written through setStatus. Implementations also supply the Context and the log parameters.
 */
public interface VoiceEventListener {
    /**
     * get context
     *
     * @return Context
     */
    Context getContext();

    /**
     * set result
     *
     * @param result result
     */
    void setResult(VoiceRecognitionManager.RecognitionState result);

    /**
     * show text
     *
     * @param text text
     */
    void showText(String text);

    /**
     * on progress
     *
     * @param volumePercent volume
     * @param time time
     */
    void onProgress(double volumePercent, long time);

    /**
     * on start
     */
    void onStart();

    /**
     * on pause
     */
    void onPause();

    /**
     * on stop
     */
    void onStop();

    /**
     * on resume
     */
    void onResume();

    /**
     * on cancel
     */
    void onCancel();

    /**
     * on error
     *
     * @param errorMessage error message
     */
    void onError(String errorMessage);

    /**
     * show suggestions
     *
     * @param text text
     */
    void showSuggestions(JSONArray text);

    /**
     * get state
     *
     * @return state
     */
    int getState();

    /**
     * set state
     *
     * @param state state
     */
    void setStatus(int state);

    /**
     * on voice data
     *
     * @param pcmData pcm data
     * @param dataSize data size
     */
    void onAudioData(byte[] pcmData, int dataSize);

    /**
     * on partial result
     *
     * @param text text
     */
    void onPartialResult(String text);

    /**
     * get log params
     *
     * @return map
     */
    HashMap<String, String> getLogParams();
    /**
     * set is listening
     * @param isListening boolean
     */
    void setListening(boolean isListening);

    /**
     * call setFinished
     * @param isFinished boolean
     */
    void setFinished(boolean isFinished);
}
