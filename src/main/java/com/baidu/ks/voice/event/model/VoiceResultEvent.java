package com.baidu.ks.voice.event.model;

/**
 * The recognised words that a voice search hands to the search page (RxBus).
 */
public class VoiceResultEvent {
    private final String result;

    public VoiceResultEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
