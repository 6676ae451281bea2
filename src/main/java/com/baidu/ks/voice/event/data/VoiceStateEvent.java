package com.baidu.ks.voice.event.data;

import org.json.JSONObject;

/**
 * Posted on RxBus by the voice shell when its panel starts ("start") and closes ("finish").
 */
public class VoiceStateEvent {
    private final String state;
    private final JSONObject voiceSourceData;

    public VoiceStateEvent(String state, JSONObject voiceSourceData) {
        this.state = state;
        this.voiceSourceData = voiceSourceData;
    }

    public String getState() {
        return state;
    }

    public JSONObject getVoiceSourceData() {
        return voiceSourceData;
    }
}
