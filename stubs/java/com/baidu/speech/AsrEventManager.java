/*
 * Stand-in for the vendor speech SDK's "asr" event manager (the SDK and its recognition server
 * can't be had). It hears no audio and contacts no server: a run or a test hands it what the user
 * says through speak(words), and it answers the app's commands with the events the SDK sends:
 * asr.start -> asr.ready; speak -> asr.begin, asr.volume, asr.partial (partial_result);
 * asr.stop, or the end of the speech when the app switched the voice detector on (asr.config
 * vad_enable_long_press false) -> asr.end, then, after the time recognition takes, asr.partial
 * (final_result) and asr.finish with error 0, or asr.finish with error 7 (no match) when nothing
 * was said; asr.cancel -> asr.cancel, dropping a result still due.
 */
package com.baidu.speech;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsrEventManager implements EventManager {
    /** How long recognising the speech takes after it ended. */
    public static final long RECOGNITION_MS = 300;

    /** The no-match error of asr.finish. */
    public static final int ERROR_NO_MATCH = 7;

    private static volatile AsrEventManager current;

    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask = this::finish;

    private boolean listening;
    private boolean recognising;
    private boolean endsSpeechItself;
    private String words = "";
    private String sn = "";

    AsrEventManager() {
        current = this;
    }

    /**
     * What the user says into the session that is listening now; ignored when none is.
     */
    public static void speak(String words) {
        AsrEventManager manager = current;
        if (manager != null) {
            manager.hear(words);
        }
    }

    @Override
    public void registerListener(EventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public synchronized void send(String name, String params, byte[] data, int offset, int length) {
        if ("asr.start".equals(name)) {
            mainHandler.removeCallbacks(finishTask);
            listening = true;
            recognising = false;
            endsSpeechItself = false;
            words = "";
            sn = UUID.randomUUID().toString();
            emit("asr.ready", "{}", null);
        } else if ("asr.config".equals(name)) {
            endsSpeechItself = !readBoolean(params, "vad_enable_long_press.bool", true);
        } else if ("asr.stop".equals(name)) {
            if (listening) {
                endSpeech();
            }
        } else if ("asr.cancel".equals(name)) {
            if (listening || recognising) {
                mainHandler.removeCallbacks(finishTask);
                listening = false;
                recognising = false;
                emit("asr.cancel", "{}", null);
            }
        }
    }

    private synchronized void hear(String text) {
        if (!listening || text == null || text.trim().isEmpty()) {
            return;
        }
        if (words.isEmpty()) {
            emit("asr.begin", "{}", null);
        }
        words = words.isEmpty() ? text.trim() : words + " " + text.trim();
        JSONObject volume = new JSONObject();
        try {
            volume.put("volume-percent", Math.min(100, 10 * text.trim().length()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        emit("asr.volume", volume.toString(), null);
        emit("asr.partial", result("partial_result").toString(), null);
        if (endsSpeechItself) {
            endSpeech();
        }
    }

    private void endSpeech() {
        listening = false;
        recognising = true;
        emit("asr.end", "{}", null);
        mainHandler.postDelayed(finishTask, RECOGNITION_MS);
    }

    private synchronized void finish() {
        if (!recognising) {
            return;
        }
        recognising = false;
        JSONObject finish = new JSONObject();
        try {
            if (words.isEmpty()) {
                finish.put("error", ERROR_NO_MATCH);
                finish.put("desc", "No recognition result match");
            } else {
                emit("asr.partial", result("final_result").toString(), null);
                finish = result("final_result");
                finish.put("error", 0);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        emit("asr.finish", finish.toString(), null);
    }

    /** The SDK's result JSON for what was said so far; origin_result is the server's reply. */
    private JSONObject result(String type) {
        try {
            JSONObject origin = new JSONObject();
            origin.put("sn", sn);
            origin.put("result", new JSONObject().put("word", new JSONArray().put(words)));
            JSONObject result = new JSONObject();
            result.put("result_type", type);
            result.put("best_result", words);
            result.put("results_recognition", new JSONArray().put(words));
            result.put("origin_result", origin.toString());
            return result;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void emit(String name, String params, byte[] data) {
        for (EventListener listener : listeners) {
            listener.onEvent(name, params, data, 0, data == null ? 0 : data.length);
        }
    }

    private static boolean readBoolean(String json, String key, boolean fallback) {
        try {
            return new JSONObject(json).optBoolean(key, fallback);
        } catch (JSONException | RuntimeException e) {
            return fallback;
        }
    }
}
