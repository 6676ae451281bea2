package com.baidu.ks.voice.engine;

import java.util.List;

import org.json.JSONObject;

/**
 * A recognised result on its way to the host: type 2 searches the items, 0 runs the command.
 */
public class VoiceSearchRequest {
    public int type;
    public List<String> items;
    public List<String> words;
    public String corpusNo;
    public JSONObject command;

    public VoiceSearchRequest(int type) {
        this.type = type;
    }

    public VoiceSearchRequest(int type, List<String> items, List<String> words, String corpusNo) {
        this.type = type;
        this.items = items;
        this.words = words;
        this.corpusNo = corpusNo;
    }
}
