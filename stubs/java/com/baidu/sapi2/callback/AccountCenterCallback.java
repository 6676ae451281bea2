package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.AccountCenterResult;

/** Stand-in for the passport SDK's account-centre callback. */
public abstract class AccountCenterCallback {
    public abstract void onFinish(AccountCenterResult result);

    public void onBdussChange() {
    }

    public void onSocialBind(String bduss) {
    }
}
