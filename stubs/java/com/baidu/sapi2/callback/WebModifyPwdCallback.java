package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.SapiResult;

/** Stand-in for the passport SDK's change-password callback. */
public interface WebModifyPwdCallback {
    void onFinish(SapiResult result);
}
