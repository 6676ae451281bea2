/*
 * Requests well-pd data for a video through the shared HTTP API and reports the result to a
 * WellPdView. Both the success and the error callbacks go through dispatchResult. It reduces every
 * outcome to one call: the response with SUCCESS, or null with COMMON_ERR.
 */
package com.baidu.ks.videosearch.page.play.wellpd;

import com.baidu.ks.base.activity.BaseRequestHelper;
import com.baidu.ks.network.ApiException;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.GetVideoWellPdV1;
import com.baidu.ks.network.HttpHelper;

public class WellPdPresenter extends BaseRequestHelper {
    private WellPdView view;

    public WellPdPresenter(WellPdView view) {
        this.view = view;
    }

    public void loadWellPd(String objectId, String tag, String type, int randomCount) {
        request(HttpHelper.api().getVideoWellPdV1(objectId, tag, type, randomCount), this::onResponse, this::onError);
    }

    private void onResponse(GetVideoWellPdV1 response) throws Exception {
        dispatchResult(response, ErrorCode.SUCCESS);
    }

    private void onError(ApiException error) throws Exception {
        dispatchResult(null, error.getLocalErrorCode());
    }

    /**
     * The ApiException's own local error code is not forwarded. Any failure, and a success whose
     * body is null, reach the view as COMMON_ERR.
     */
    private void dispatchResult(GetVideoWellPdV1 response, ErrorCode errorCode) {
        if (errorCode == ErrorCode.SUCCESS && response != null) {
            view.onWellPdLoaded(response, ErrorCode.SUCCESS);
        } else {
            view.onWellPdLoaded(null, ErrorCode.COMMON_ERR);
        }
    }
}
