package com.baidu.sapi2.shell.listener;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.shell.result.WebAuthResult;

/**
 * Stand-in for the passport SDK's login/register listener. The SDK calls the WebAuthResult forms;
 * a listener written against the SapiResult forms gets them through the defaults.
 */
public abstract class WebAuthListener {

    public void beforeSuccess(SapiAccount account) {
    }

    public void onSuccess(WebAuthResult result) {
        onSuccess((SapiResult) result);
    }

    public void onFailure(WebAuthResult result) {
        onFailure((SapiResult) result);
    }

    public void onSuccess(SapiResult result) {
    }

    public void onFailure(SapiResult result) {
    }
}
