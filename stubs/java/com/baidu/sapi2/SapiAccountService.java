package com.baidu.sapi2;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.utils.SapiUtils;

/** Stand-in for the passport SDK's account service, answering from the stand-in session. */
public class SapiAccountService {

    /** Puts the session's BDUSS and PTOKEN cookies into the web view cookie store. */
    public void webLogin(Context context) {
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        if (account == null) {
            return;
        }
        android.webkit.CookieManager cookies = android.webkit.CookieManager.getInstance();
        for (String domain : SapiUtils.getAuthorizedDomains(context)) {
            cookies.setCookie(domain, SapiUtils.buildBDUSSCookie(domain, account.bduss));
        }
        for (String domain : SapiUtils.getAuthorizedDomainsForPtoken(context)) {
            cookies.setCookie(domain, SapiUtils.buildPtokenCookie(domain, account.ptoken));
        }
    }

    /** Answers the session's user when bduss is the session's, else reports it expired. */
    public void getUserInfo(GetUserInfoCallback callback, String bduss) {
        callback.onStart();
        SapiAccountManager manager = SapiAccountManager.getInstance();
        SapiAccount account = manager.getSession();
        GetUserInfoResult result = new GetUserInfoResult();
        if (account == null || TextUtils.isEmpty(bduss) || !bduss.equals(account.bduss)) {
            result.setResultCode(SapiResult.ERROR_CODE_BDUSS_EXPIRED);
            result.setResultMsg("bduss expired");
            callback.onBdussExpired(result);
        } else {
            result.uid = account.uid;
            result.username = account.username;
            result.displayname = account.displayname;
            result.portrait = manager.getPortrait();
            callback.onSuccess(result);
        }
        callback.onFinish();
    }
}
