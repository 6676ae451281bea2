package com.baidu.ks.voice.listener;

import android.content.Context;

import com.baidu.ks.voice.bluetooth.VoiceRecognitionManager;
import com.baidu.ks.voice.callback.VoiceEventListener;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * Hands the recognition manager's VoiceEventListener calls to a VoiceRecognitionListener. The
 * manager uses several of its names for other things: onStop means the microphone opened,
 * setStatus that it failed, onPartialResult carries an error code, onResume asks the page to
 * close and onError carries the final result.
 */
public class RecognitionEventAdapter implements VoiceEventListener {
    private final VoiceRecognitionListener listener;

    public RecognitionEventAdapter(VoiceRecognitionListener listener) {
        this.listener = listener;
    }

    @Override
    public Context getContext() {
        return listener.getActivityContextForRecogManager();
    }

    @Override
    public void setResult(VoiceRecognitionManager.RecognitionState result) {
        listener.onRecognitionStatusChanged(result);
    }

    @Override
    public void showText(String text) {
        listener.onBestResult(text);
    }

    @Override
    public void onProgress(double volumePercent, long time) {
        listener.onVolumeChanged(volumePercent, time);
    }

    @Override
    public void onStart() {
        listener.onRecognitionStarted(true);
    }

    @Override
    public void onPause() {
        // the manager never pauses a session
    }

    @Override
    public void onStop() {
        listener.onMicInitializeSuccess();
    }

    @Override
    public void onResume() {
        listener.onFinishSelf();
    }

    @Override
    public void onCancel() {
        listener.onRecognitionCancelled();
    }

    @Override
    public void onError(String result) {
        listener.onPartialResult(result);
    }

    @Override
    public void showSuggestions(JSONArray text) {
        listener.onVoiceSearchFinished(text);
    }

    @Override
    public int getState() {
        return listener.getRecogEntryType();
    }

    @Override
    public void setStatus(int state) {
        listener.onMicInitializeFailed(state);
    }

    @Override
    public void onAudioData(byte[] pcmData, int dataSize) {
        listener.onAudioData(pcmData, dataSize);
    }

    @Override
    public void onPartialResult(String errorCode) {
        listener.onVoiceRecogError(errorCode);
    }

    @Override
    public HashMap<String, String> getLogParams() {
        return listener.getRecogCommonParams();
    }

    @Override
    public void setListening(boolean isListening) {
        listener.onRecorderStateChanged(isListening);
    }

    @Override
    public void setFinished(boolean isFinished) {
        listener.onRecognitionStopped(isFinished);
    }
}
