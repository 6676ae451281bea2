/*
 * Mirrors the passport SDK's login session into a single in-memory UserSession and keeps the rest
 * of the app in step with it. The login, register and saved-DTO entry points wrap the caller's
 * WebAuthListener so that on success refreshSession runs first, key 1000 is posted on RxBus if a
 * valid session resulted, and only then the caller's onSuccess is called. refreshSession copies
 * uid, username, display name and bduss from SAPI and either falls through to logout2 on any
 * missing piece or starts an asynchronous user-info fetch and notifies LoginListenerRegistry.
 * logout2 clears the local session, the cached token, stored preferences and both cookie stores,
 * and notifies listeners.
 */
package com.baidu.ks.login;

import android.graphics.Bitmap;
import android.text.TextUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.config.ConfigManager;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.WebModifyPwdCallback;
import com.baidu.sapi2.dto.WebLoginDTO;
import com.baidu.sapi2.dto.WebRegDTO;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.webkit.sdk.CookieManager;

/**
 * @description: 账号管理
 */
public class AccountManager {
    // 带用户名的登录
    public static final String EXTRA_LOGIN_WITH_USERNAME = "extra_login_with_username";
    // 短信登录
    public static final String EXTRA_LOGIN_WITH_SMS      = "extra_login_with_sms";
    // 手机号注册
    public static final String EXTRA_MOBILE_REG          = "extra_mobile_reg";
    // 一键注册
    public static final String EXTRA_FAST_REG            = "extra_fast_reg";
    /**
     * Null whenever no account is signed in; every getter below checks it and returns an empty
     * string or false instead of failing.
     */
    private             UserSession userSession;

    public static AccountManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Runs once, on the first getInstance call. At that point userSession is still null, so
     * refreshSession runs whenever SAPI already reports a logged-in account, for example one
     * restored from an earlier app run.
     */
    private AccountManager() {
        SapiAccountManager sapiAccountManager = SapiAccountManager.getInstance();
        if (sapiAccountManager.isLogin()) {
            if (userSession == null
                    || TextUtils.isEmpty(userSession.uid)
                    || !userSession.uid.equals(sapiAccountManager.getSession().uid)) {
                refreshSession();
            }
        }
    }

    /**
     * 普通的登录入口，不带静默回调
     */
    public void loginWithUsername() {
        login(EXTRA_LOGIN_WITH_USERNAME, null);
    }

    public void login(String type) {
        login(type, null);
    }

    public void login(WebAuthListener listener) {
        login(EXTRA_LOGIN_WITH_USERNAME, listener);
    }

    /**
     * The wrapper forwards failures and beforeSuccess unchanged and adds work only on success, so
     * a null caller listener still gets a full session refresh.
     */
    public void login(String type, final WebAuthListener listener) {
        WebLoginDTO dto = new WebLoginDTO();
        dto.loginType = type;
        WebAuthListener innerListener = new WebAuthListener() {
            @Override
            public void onFailure(WebAuthResult webAuthResult) {
                if (listener != null) {
                    listener.onFailure(webAuthResult);
                }
            }

            @Override
            public void onSuccess(WebAuthResult webAuthResult) {
                // Must come before isLoggedIn, which needs a non-null userSession; without it the
                // 1000 key would not be posted and the caller's onSuccess would read stale or
                // empty account data.
                refreshSession();
                if (isLoggedIn()) {
                    RxBus.getInstance().postKey(1000);
                }
                if (listener != null) {
                    listener.onSuccess(webAuthResult);
                }
            }

            @Override
            public void beforeSuccess(SapiAccount sapiAccount) {
                if (listener != null) {
                    listener.beforeSuccess(sapiAccount);
                }
            }
        };
        PassportSDK.getInstance().startLogin(innerListener, dto);
    }

    public void fastRegister() {
        register(EXTRA_FAST_REG, null);
    }

    public void register(String type) {
        register(type, null);
    }

    public void register(WebAuthListener listener) {
        register(EXTRA_FAST_REG, listener);
    }

    /**
     * Same wrapping as login, but it starts the SDK's registration flow, so a successful
     * registration also leaves the app logged in with a refreshed session.
     */
    public void register(String type, final WebAuthListener listener) {
        WebRegDTO dto = new WebRegDTO();
        dto.regType = type;
        WebAuthListener innerListener = new WebAuthListener() {
            @Override
            public void onFailure(WebAuthResult webAuthResult) {
                if (listener != null) {
                    listener.onFailure(webAuthResult);
                }
            }

            @Override
            public void onSuccess(WebAuthResult webAuthResult) {
                refreshSession();
                if (isLoggedIn()) {
                    RxBus.getInstance().postKey(1000);
                }
                if (listener != null) {
                    listener.onSuccess(webAuthResult);
                }
            }

            @Override
            public void beforeSuccess(SapiAccount sapiAccount) {
                if (listener != null) {
                    listener.beforeSuccess(sapiAccount);
                }
            }
        };
        PassportSDK.getInstance().startRegister(innerListener, dto);
    }

    /**
     * 调用Sapi修改密码的页面
     *
     * @param callback
     */
    public void modifyPassword(WebModifyPwdCallback callback) {
        // Takes the bduss straight from the SDK session rather than from userSession, so it does
        // not depend on refreshSession having run.
        String account = SapiAccountManager.getInstance().getSession().bduss;
        modifyPassword(callback, account);
    }

    public void modifyPassword(WebModifyPwdCallback callback, String account) {
        PassportSDK.getInstance().loadModifyPwd(callback, account);
    }

    /**
     * 带静默回调的登录入口
     */
    public void loginWithSavedDto() {
        loginWithSavedDto(null);
    }

    /**
     * Reopens login with the DTO the SDK last stored. This is also the recovery path when
     * getUserInfo reports an expired bduss.
     */
    public void loginWithSavedDto(final WebAuthListener listener) {
        WebLoginDTO dto = PassportSDK.getInstance().getWebLoginDTO();
        // With no saved DTO it falls back to the plain username login, which runs without the
        // caller's listener, so the caller gets no callback in that case.
        if (dto == null) {
            loginWithUsername();
        } else {
            WebAuthListener innerListener = new WebAuthListener() {
                @Override
                public void onFailure(WebAuthResult webAuthResult) {
                    if (listener != null) {
                        listener.onFailure(webAuthResult);
                    }
                }

                @Override
                public void onSuccess(WebAuthResult webAuthResult) {
                    refreshSession();
                    if (isLoggedIn()) {
                        RxBus.getInstance().postKey(1000);
                    }
                    if (listener != null) {
                        listener.onSuccess(webAuthResult);
                    }
                }

                @Override
                public void beforeSuccess(SapiAccount sapiAccount) {
                    if (listener != null) {
                        listener.beforeSuccess(sapiAccount);
                    }
                }
            };
            PassportSDK.getInstance()
                    .startLogin(
                            innerListener, PassportSDK.getInstance().getWebLoginDTO());
        }
    }

    /**
     * Used both for user-initiated logout and as the bail-out path of refreshSession whenever the
     * SDK session is missing or incomplete.
     */
    public void logout2() {
        // Cleared first, so isLoggedIn already returns false when the 1001 subscribers and the
        // logout listeners run.
        userSession = null;
        GlobalConfig.cacheToken = "";
        SapiAccountManager.getInstance().logout();
        RxBus.getInstance().postKey(1001);
        ConfigManager.getInstance().put(PreferenceKey.ACCOUNT_KS_UID, "");
        ConfigManager.getInstance().put(PreferenceKey.ACCOUNT_UNAME, "");
        // Clears both the SDK webkit cookie store and the system WebView store, so no page in
        // either kind of WebView keeps the old login.
        clearCookies();
        // Keeps the separate video-search account manager in step. refreshSession calls its
        // refresh counterpart on a valid login.
        com.baidu.ks.videosearch.page.common.account.AccountManager.getInstance().logout();
        LoginListenerRegistry.getInstance().notifyLogout();
    }

    private void clearCookies() {
        CookieManager.getInstance().removeAllCookie();
        android.webkit.CookieManager.getInstance().removeAllCookie();
    }

    /**
     * Both sides must agree. A local session left behind after the SDK logged out elsewhere still
     * reads as logged out.
     */
    public boolean isLoggedIn() {
        return userSession != null && SapiAccountManager.getInstance().isLogin();
    }

    /**
     * Returns an empty string, never null, when no account is signed in, so callers can pass it
     * straight into request parameters.
     */
    public String getBduss() {
        return userSession == null ? "" : userSession.bduss;
    }

    public String getDisplayName() {
        return userSession == null ? "" : userSession.displayName;// nickName
    }

    public String getUid() {
        return userSession == null ? "" : userSession.uid;// sapi uid
    }

    public UserSession getUserSession() {
        return userSession;
    }

    public String getPortrait() {
        return userSession == null ? "" : userSession.portrait;
    }

    public boolean isVerified() {
        return userSession != null && userSession.verified;
    }

    public String getExtraInfo() {
        return userSession == null ? "" : userSession.extraInfo;
    }

    /**
     * Syncs the local session from SAPI. Any inconsistent state ends in logout2, and listeners are
     * notified with notifyLogin only when the session is valid.
     */
    public void refreshSession() {
        // Each early return below goes through logout2, so after this method either userSession
        // holds a non-empty uid and bduss or the whole account state has been cleared.
        final SapiAccount sapiAccount = SapiAccountManager.getInstance().getSession();
        if (sapiAccount == null) {
            logout2();
            timber.log.Timber.tag("AccountManager").e("SapiAccountManager.getInstance().getSession() returns null");
            return;
        }

        // 设置webkit cookie
        SapiAccountManager.getInstance().getAccountService().webLogin(GlobalConfig.application);

        // Checked after webLogin has been issued, so even a session the SDK no longer counts as
        // logged in has had its cookie step run before local state is cleared.
        if (!SapiAccountManager.getInstance().isLogin()) {
            logout2();
            timber.log.Timber.tag("AccountManager").e("SapiAccountManager.getInstance().isLogin() is not logged in");
            return;
        }

        // A fresh object is made when the uid changes, for example from account A to account B, so
        // B never inherits A's portrait, contact fields or bitmap.
        if (userSession == null || !TextUtils.equals(userSession.uid, sapiAccount.uid)) {
            userSession = new UserSession();
        }
        // The existing UserSession object is reused for the same uid, so portrait and contact
        // fields from an earlier fetch survive a refresh.
        userSession.uid = sapiAccount.uid;
        userSession.username = sapiAccount.username;
        userSession.displayName = sapiAccount.displayname;
        userSession.bduss = sapiAccount.bduss;
        // Set before validation; if uid or bduss turns out to be empty, logout2 resets the token
        // to an empty string straight away.
        GlobalConfig.cacheToken = sapiAccount.bduss;
        // Both values are needed: bduss authenticates fetchUserInfo and uid is what applyUserInfo
        // and UserSession equality compare against.
        if (TextUtils.isEmpty(userSession.uid) || TextUtils.isEmpty(userSession.bduss)) {
            // sapi sdk偶发登录成功但bduss和uid为空的异常情况
            if (userSession != null) {
                timber.log.Timber.tag("AccountManager").e("Login success but %s is empty",
                        TextUtils.isEmpty(userSession.uid) ? "uid" : "bduss");
            }
            logout2();
            return;
        } else {
            // Called only after bduss has been stored on userSession, because requestUserInfo
            // reads it from there when the background subscription starts.
            fetchUserInfo();
            com.baidu.ks.videosearch.page.common.account.AccountManager.getInstance().refresh();
            ConfigManager.getInstance().put(PreferenceKey.ACCOUNT_UNAME, userSession.username);
        }

        // Reached only on the valid path; every failure path instead notifies logout through
        // logout2.
        LoginListenerRegistry.getInstance().notifyLogin();
    }

    private void fetchUserInfo() {
        // requestUserInfo feeds the SAPI callback result into the emitter. Success goes to
        // applyUserInfo on the main thread (its 1002 subscribers update views), and errors are
        // only logged.
        Single.<GetUserInfoResult>create(emitter -> requestUserInfo(emitter))
                .onErrorResumeNext(result -> {
                    return Single.error(result);
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        result -> applyUserInfo(result),
                        error -> {
                            timber.log.Timber.w(error.getMessage());
                        });
    }

    /**
     * Bridges the SDK's callback interface to the Single: onSuccess emits the result, onFailure
     * and onBdussExpired both emit an Exception carrying the result message, and onStart and
     * onFinish do nothing.
     */
    private void requestUserInfo(SingleEmitter emitter) throws Exception {
        SapiAccountManager.getInstance()
                .getAccountService()
                .getUserInfo(
                        new GetUserInfoCallback() {
                            @Override
                            public void onFailure(GetUserInfoResult getUserInfoResult) {
                                handleUserInfoError(getUserInfoResult);
                            }

                            @Override
                            public void onSuccess(GetUserInfoResult getUserInfoResult) {
                                handleUserInfo(getUserInfoResult);
                            }

                            @Override
                            public void onBdussExpired(GetUserInfoResult getUserInfoResult) {
                                handleBdussExpired(getUserInfoResult);
                            }

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onFinish() {
                            }

                            public void handleUserInfo(GetUserInfoResult getUserInfoResult) {
                                emitter.onSuccess(getUserInfoResult);
                            }

                            public void handleUserInfoError(GetUserInfoResult getUserInfoResult) {
                                emitter.onError(new Exception(getUserInfoResult.getResultMsg()));
                                timber.log.Timber.tag("AccountManager").w("Sapi getUserInfo() error msg:%s code:%s", getUserInfoResult.getResultMsg(),
                                        getUserInfoResult.getResultCode());
                            }

                            // Besides failing the Single, an expired bduss immediately reopens the
                            // login page with the saved DTO, so the user is asked to sign in
                            // again.
                            public void handleBdussExpired(GetUserInfoResult getUserInfoResult) {
                                emitter.onError(new Exception(getUserInfoResult.getResultMsg()));
                                loginWithSavedDto();
                            }
                        },
                        userSession.bduss);
    }

    private void applyUserInfo(GetUserInfoResult result) throws Exception {
        // Drops stale responses. If the fetch was started for uid A and the user logged out or
        // switched to uid B before it returned, userSession is null or holds B and the result is
        // ignored.
        if (result == null || userSession == null || !userSession.uid.equals(result.uid)) {
            return;
        }
        userSession.portrait = result.portrait;
        userSession.secureEmail = result.secureEmail;
        userSession.secureMobile = result.secureMobile;
        RxBus.getInstance().postKey(1002);
    }

    /**
     * Lazy holder: the JVM initializes this class, and so builds the single AccountManager, only
     * on the first getInstance call, and does it once even under concurrent first calls.
     */
    private static final class InstanceHolder {
        public static final AccountManager INSTANCE = new AccountManager();
    }

    /**
     * Plain mutable holder. refreshSession fills the account fields and applyUserInfo later fills
     * portrait, secureEmail and secureMobile on the same instance.
     */
    public static class UserSession {
        public String uid;       // sapi uid
        public String username;  // 登录帐号
        public String displayName;
        public String extraInfo;
        public String bduss;
        public String portrait;
        public String secureEmail;
        public String secureMobile;
        public boolean verified;
        public Bitmap portraitBitmap;// 头像

        @Override
        public boolean equals(Object o) {
            if (o == null) {
                return false;
            }

            if (o == this) {
                return true;
            }

            if (!(o instanceof UserSession)) {
                return false;
            }

            // Equality depends only on uid, so two sessions for the same account are equal even if
            // their tokens or profile fields differ; TextUtils.equals also treats two null uids as
            // equal.
            return TextUtils.equals(((UserSession) o).uid, uid);
        }

        @Override
        public int hashCode() {
            return uid.hashCode();
        }
    }
}
