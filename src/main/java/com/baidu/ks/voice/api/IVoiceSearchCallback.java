/*
 * Host-side callback contract for voice search: supplies common parameters, receives input start,
 * progress and end as Bundles, logs user events, and runs a search with the given strings, either
 * through the host or a third-party app.
 */
package com.baidu.ks.voice.api;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import org.json.JSONObject;

public interface IVoiceSearchCallback {

    String getCommonParams();

    void voiceInputStart(Bundle bundle);

    void voiceInputting(Bundle bundle);

    void voiceInputEnd(Bundle bundle);

    void addUserEventLog(Context context, String btn, List<String> data);

    boolean executeWiseSearch(Context context, List<String> data, JSONObject param, Bundle config);
    
    boolean isAppInBackGround();

    interface IThirdPartSearchCallBack{
        /**
         * Success is zero and both failure codes are negative, so a sign check separates success
         * from failure.
         */
        int STATUS_CODE_SUCCESS = 0;
        int STATUS_CODE_NOT_SUPPORT = -1;
        int STATUS_CODE_NOT_INSTALL = -2;
        boolean executeThirdSearch(Context context, List<String> data, String thirdSearchPkgName);
    }
}
