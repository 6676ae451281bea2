package com.baidu.ks.videosearch.page.search.voice;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;

import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.statistics.Statistics;
import com.baidu.ks.voice.api.IVoiceSearchCallback;
import com.baidu.ks.voice.event.model.VoiceResultEvent;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's side of the voice module, named in the manifest's speech.voice.search.callback: the
 * params of its voice entry, and the search that a recognised query runs (a VoiceResultEvent,
 * which the search page turns into a search).
 */
public class VoiceSearchCallback implements IVoiceSearchCallback {

    @Override
    public String getCommonParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("voiceFrom", "search");
            params.put("source_app", GlobalConfig.application.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    @Override
    public void voiceInputStart(Bundle bundle) {
        // the voice panel shows the session itself
    }

    @Override
    public void voiceInputting(Bundle bundle) {
        // the voice panel shows the words as they come
    }

    @Override
    public void voiceInputEnd(Bundle bundle) {
        // the query arrives through executeWiseSearch
    }

    @Override
    public void addUserEventLog(Context context, String btn, List<String> data) {
        HashMap<String, String> values = new HashMap<>();
        values.put("btn", btn);
        values.put("data", data == null ? "" : data.toString());
        Statistics.onClick("voice_user_event", values);
    }

    /**
     * Searches the best of the recognised items.
     */
    @Override
    public boolean executeWiseSearch(Context context, List<String> data, JSONObject param, Bundle config) {
        if (data == null || data.isEmpty()) {
            return false;
        }
        RxBus.getInstance().post(new VoiceResultEvent(data.get(0)));
        return true;
    }

    @Override
    public boolean isAppInBackGround() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
