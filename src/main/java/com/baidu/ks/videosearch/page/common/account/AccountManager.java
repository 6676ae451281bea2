/*
 * Keeps the current account in step across the app through one lazily created instance. refresh
 * asks the user-info API through the loader, and on success the user id is saved to preferences
 * and the id and name are passed to KLogManager. The loader folds both success and ApiException
 * into one callback call. logout blanks the stored id and the logged account, and cancel calls the
 * loader's clearDisposables.
 */
package com.baidu.ks.videosearch.page.common.account;

import com.baidu.common.klog.core.KLogManager;
import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.base.activity.BaseRequestHelper;
import com.baidu.ks.base.activity.Marker;
import com.baidu.ks.network.ApiException;
import com.baidu.ks.network.CurrentUserV1;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.GetUserInfoV1;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.config.ConfigManager;

public class AccountManager {
    private static AccountManager instance = null;

    /**
     * Synchronized so that threads racing on the first call still create only one instance.
     */
    public synchronized static AccountManager getInstance() {
        if (null == instance) {
            instance = new AccountManager();
        }

        return instance;
    }

    private AccountManager() {}

    public void refresh() {
        loader.load();
    }

    /**
     * Declared before loader, since field initializers run in order and loader would otherwise be
     * built with a null callback.
     */
    private UserInfoCallback callback = new UserInfoCallback() {
        @Override
        public void onUserInfoResult(GetUserInfoV1 userInfoV1, ErrorCode code) {
            // Only success is acted on; a failure leaves the stored uid and the logged account as
            // they were.
            if (ErrorCode.SUCCESS == code) {
                // save uid
                ConfigManager.getInstance().putString(PreferenceKey.ACCOUNT_KS_UID, ((CurrentUserV1) userInfoV1.userInfo).id);
                // userInfo is cast to CurrentUserV1; dispatchResult only reports SUCCESS when
                // userInfo is non-null.
                KLogManager.getInstance().notifyAccountChanged(((CurrentUserV1) userInfoV1.userInfo).id,
                        ((CurrentUserV1) userInfoV1.userInfo).name);
            }
        }
    };

    private UserInfoLoader loader = new UserInfoLoader(callback);

    public class UserInfoLoader extends BaseRequestHelper {
        private UserInfoCallback callback;

        public UserInfoLoader(UserInfoCallback callback) {
            this.callback = callback;
        }

        public void load() {
            request(HttpHelper
                    .api()
                    .getUserInfoV1(),
                    this::handleSuccess,
                    this::handleError);
        }

        private void handleSuccess(GetUserInfoV1 result) throws Exception {
            dispatchResult(result, ErrorCode.SUCCESS);
        }

        private void handleError(ApiException apiException) throws Exception {
            dispatchResult(null, apiException.getLocalErrorCode());
        }

        private void dispatchResult(GetUserInfoV1 result, ErrorCode code) {
            // For example, a successful response whose userInfo is null is reported as COMMON_ERR
            // with a null result, just like any API error code.
            if (code == ErrorCode.SUCCESS && result != null && result.userInfo != null) {
                callback.onUserInfoResult(result, ErrorCode.SUCCESS);
            } else {
                callback.onUserInfoResult(null, ErrorCode.COMMON_ERR);
            }
        }
    }

    public interface UserInfoCallback extends Marker {
        void onUserInfoResult(GetUserInfoV1 userInfoV1, ErrorCode code);
    }

    public void logout() {
        // Logout writes an empty uid rather than removing the key.
        ConfigManager.getInstance().putString(PreferenceKey.ACCOUNT_KS_UID, "");
        KLogManager.getInstance().notifyAccountChanged("", "");
    }

    public void cancel() {
        if (null != loader) {
            loader.clearDisposables();
        }
    }
}
