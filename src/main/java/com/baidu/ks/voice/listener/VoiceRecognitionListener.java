/*
 * Callbacks a voice page implements for one recognition session, plus three getters the manager
 * reads back for its context, log parameters and entry type.
 */
package com.baidu.ks.voice.listener;

import android.content.Context;

import com.baidu.ks.voice.bluetooth.VoiceRecognitionManager;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * A voice page's view of a recognition session. The recognition manager talks to a
 * VoiceEventListener; RecognitionEventAdapter turns those calls into these.
 */
public interface VoiceRecognitionListener {

    void onRecognitionStarted(boolean startSelf);

    void onVolumeChanged(double volume, long time);

    void onMicInitializeFailed(int recorderCode);

    void onMicInitializeSuccess();

    void onRecognitionStatusChanged(VoiceRecognitionManager.RecognitionState status);

    /**
     * Through RecognitionEventAdapter this receives the manager's onError argument, which is the
     * final result, not a partial one.
     */
    void onPartialResult(String result);

    void onBestResult(String bestResult);

    void onVoiceSearchFinished(JSONArray results);

    /**
     * Gets the code the manager passes as onPartialResult; VoiceErrorMapper.mapError can turn it
     * into a four-digit code.
     */
    void onVoiceRecogError(String errorCode);

    void onFinishSelf();

    void onAudioData(byte[] data, int size);

    void onEndOfSpeech();

    void onBeginningOfSpeech();

    void onRecognitionStopped(boolean stopped);

    void onRecognitionCancelled();

    void onRecorderStateChanged(boolean recording);

    HashMap<String, String> getRecogCommonParams();

    int getRecogEntryType();

    Context getActivityContextForRecogManager();
}
