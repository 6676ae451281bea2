/*
 * Process-wide singleton that uploads a push token to the server. setToken stores the token and
 * registers it at once with type 3. register does nothing until a non-empty token has been set.
 * Requests go through the inner PushRegisterPresenter, which maps every outcome to the response
 * with SUCCESS or to null with COMMON_ERR. The default callback only logs whether the upload
 * succeeded.
 */
package com.baidu.ks.videosearch.page.push;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.ks.base.activity.BaseRequestHelper;
import com.baidu.ks.base.activity.Marker;
import com.baidu.ks.log.AppLogger;
import com.baidu.ks.network.ApiException;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.network.PushRegisterV1;

public class PushRequestManager {
    private static final String TAG = "PushRequestManager";

    private static PushRequestManager instance;
    private Context appContext;
    private PushRegisterPresenter presenter;
    private String token;
    /**
     * Field initializers run before the constructor body, so this callback is already non-null
     * when the constructor passes it to the presenter.
     */
    private PushRegisterCallback callback = new PushRegisterCallback() {
        @Override
        public void onRegisterResult(PushRegisterV1 response, ErrorCode error) {
            if (response != null) {
                AppLogger.info(TAG, "上传成功");
            } else {
                AppLogger.info(TAG, "上传失败");
            }
        }
    };

    /**
     * synchronized ensures only one instance is created across threads. Later calls ignore their
     * context argument.
     */
    public synchronized static PushRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushRequestManager(context);
        }
        return instance;
    }

    private PushRequestManager(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold on to
        // the caller's Activity.
        appContext = context.getApplicationContext();
        presenter = new PushRegisterPresenter(callback);
    }

    public void register(int type) {
        // TextUtils.isEmpty treats null and "" alike, so a register call before setToken is
        // dropped, not queued.
        if (!TextUtils.isEmpty(token)) {
            presenter.register(token, type);
        }
    }

    public void setToken(String token) {
        this.token = token;
        register(3);
    }

    public interface PushRegisterCallback extends Marker {
        public void onRegisterResult(PushRegisterV1 response, ErrorCode error);
    }

    /**
     * A non-static inner class, so each presenter holds a reference to its enclosing manager.
     */
    public class PushRegisterPresenter extends BaseRequestHelper {
        private PushRegisterCallback callback;

        public PushRegisterPresenter(PushRegisterCallback callback) {
            this.callback = callback;
        }

        /**
         * channelId here receives the stored push token.
         */
        public void register(String channelId, int type) {
            request(HttpHelper.api().pushRegisterV1(channelId, type), this::onResponse, this::onError);
        }

        private void onResponse(PushRegisterV1 response) throws Exception {
            dispatchResult(response, ErrorCode.SUCCESS);
        }

        private void onError(ApiException error) throws Exception {
            dispatchResult(null, error.getLocalErrorCode());
        }

        /**
         * Mirrors WellPdPresenter: the specific error code is discarded, and any failure or null
         * body is reported as COMMON_ERR.
         */
        private void dispatchResult(PushRegisterV1 response, ErrorCode errorCode) {
            if (errorCode == ErrorCode.SUCCESS && response != null) {
                callback.onRegisterResult(response, ErrorCode.SUCCESS);
            } else {
                callback.onRegisterResult(null, ErrorCode.COMMON_ERR);
            }
        }
    }
}
