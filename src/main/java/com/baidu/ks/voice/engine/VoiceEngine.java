/*
 * Holds the current voice session's state in one process-wide INSTANCE reached through
 * getInstance. Every field is volatile, so a value written on one thread is seen by readers on
 * others, and the sn and cancel log setters turn null into an empty string so their getters never
 * return null. Two static helpers rewrite the url or another key of a command JSONObject.
 */
package com.baidu.ks.voice.engine;

import android.text.TextUtils;

import com.baidu.ks.voice.api.IVoiceSearchCallback;
import com.baidu.ks.voice.stat.VoiceStatReporter;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The state of the current voice session that the recognition manager, the panel controller and
 * the views share: session number, cancel log, input source, result code and the entry's params.
 */
public class VoiceEngine {
    private static final VoiceEngine INSTANCE = new VoiceEngine();

    private volatile String sn = "";
    private volatile String cancelLog = "";
    private volatile boolean externalMicEnabled;
    private volatile int voiceSource;
    private volatile int resultCode;
    private volatile int state;
    private volatile String dynamicParams;
    /**
     * setCommonParams swaps the whole map: the caller's map object itself is stored, not a copy.
     */
    private volatile HashMap<String, String> commonParams = new HashMap<>();

    public static VoiceEngine getInstance() {
        return INSTANCE;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn == null ? "" : sn;
    }

    public String getCancelLog() {
        return cancelLog;
    }

    public void setCancelLog(String cancelLog) {
        this.cancelLog = cancelLog == null ? "" : cancelLog;
    }

    public void setExternalMicEnabled(boolean enabled) {
        externalMicEnabled = enabled;
    }

    public void setVoiceSource(int voiceSource) {
        this.voiceSource = voiceSource;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setDynamicParams(String dynamicParams) {
        this.dynamicParams = dynamicParams;
    }

    public void setCommonParams(HashMap<String, String> commonParams) {
        this.commonParams = commonParams;
    }

    public IVoiceSearchCallback.IThirdPartSearchCallBack getThirdPluginCallback() {
        // Fetched from VoiceStatReporter on every call, not stored here.
        return VoiceStatReporter.getInstance().getThirdPartSearchCallback();
    }

    /**
     * Sets the csrc parameter of the command's url to csrc; a url without one is left as it is.
     */
    public static void replaceCsrc(JSONObject command, String csrc) {
        if (command == null || TextUtils.isEmpty(csrc)) {
            return;
        }
        String url = command.optString("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The regex keeps the ? or & before csrc as group 1; for "x?a=1&csrc=old&b=2" and csrc
        // "new" the url becomes "x?a=1&csrc=new&b=2", and every csrc parameter present is
        // replaced.
        putCommandParam(command, "url", url.replaceAll("([?&])csrc=[^&]*", "$1csrc=" + csrc));
    }

    public static void putCommandParam(JSONObject command, String key, String value) {
        if (command == null || TextUtils.isEmpty(key)) {
            return;
        }
        try {
            // With a null value, this put removes the key instead of storing a value.
            command.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
