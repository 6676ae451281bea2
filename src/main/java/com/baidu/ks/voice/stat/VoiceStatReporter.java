package com.baidu.ks.voice.stat;

import com.baidu.ks.statistics.Statistics;
import com.baidu.ks.voice.api.IVoiceSearchCallback;

import java.util.HashMap;

/**
 * Collects what the voice panel did (auto-listening, press state, how it was cancelled, the
 * query) and reports voice entries with it through the app's statistics.
 */
public class VoiceStatReporter {
    private static final VoiceStatReporter INSTANCE = new VoiceStatReporter();

    private int autoListening;
    private int pressState;
    private String cancelType = "";
    private String query = "";
    private IVoiceSearchCallback.IThirdPartSearchCallBack thirdPartSearchCallback;

    public static VoiceStatReporter getInstance() {
        return INSTANCE;
    }

    /**
     * entry: 3 when the recognizer was busy, 4 when it was free.
     */
    public void reportEntry(int entry) {
        HashMap<String, String> values = new HashMap<>();
        values.put("entry", String.valueOf(entry));
        values.put("auto_listen", String.valueOf(autoListening));
        values.put("press", String.valueOf(pressState));
        values.put("cancel", cancelType);
        values.put("query", query);
        Statistics.onClick("voice_entry", values);
    }

    public void setAutoListening(int autoListening) {
        this.autoListening = autoListening;
    }

    public void setPressState(int pressState) {
        this.pressState = pressState;
    }

    public void setCancelType(String cancelType) {
        this.cancelType = cancelType == null ? "" : cancelType;
    }

    public void setQuery(String query) {
        this.query = query == null ? "" : query;
    }

    public void setThirdPartSearchCallback(IVoiceSearchCallback.IThirdPartSearchCallBack callback) {
        thirdPartSearchCallback = callback;
    }

    public IVoiceSearchCallback.IThirdPartSearchCallBack getThirdPartSearchCallback() {
        return thirdPartSearchCallback;
    }
}
