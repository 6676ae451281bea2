/*
 * Sends the background-config API call and forwards its outcome to the BgConfigCallback given at
 * construction.
 */
package com.baidu.ks.videosearch.page;

import com.baidu.ks.base.activity.BasePresenter;
import com.baidu.ks.network.ApiException;
import com.baidu.ks.network.BgConfigV1;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.HttpHelper;

public class BgConfigRequest extends BasePresenter {

    private BgConfigCallback callback;

    public BgConfigRequest(BgConfigCallback callback) {
        this.callback = callback;
    }

    /**
     * Each boolean is sent as 1 or 0; the result and error handlers are passed to the presenter's
     * subscribe.
     */
    public void requestBgConfig(boolean isAnonymous, boolean introMain, boolean introOutline, boolean optimizationConfig) {
        subscribe(
                HttpHelper.api().bgConfigV1(
                        isAnonymous ? 1 : 0,
                        introMain ? 1 : 0,
                        introOutline ? 1 : 0,
                        optimizationConfig ? 1 : 0
                ),
                result -> onBgConfigSuccess(result),
                exception -> onBgConfigError(exception)
        );
    }

    /**
     * The error path passes a null result with the exception's local error code, which
     * BgConfigLoader treats as a failure.
     */
    private void onBgConfigError(ApiException exception) throws Exception {
        callback.onBgConfigResult(null, exception.getLocalErrorCode());
    }

    private void onBgConfigSuccess(BgConfigV1 result) throws Exception {
        callback.onBgConfigResult(result, ErrorCode.SUCCESS);
    }
}
