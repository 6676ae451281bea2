/*
 * Requests the next page of videos for one id and cursor and hands the outcome to a
 * LoadMoreCallback given at construction. Success passes the response with SUCCESS. Failure passes
 * null with COMMON_ERR.
 */
package com.baidu.ks.videosearch.page.discover;

import com.baidu.ks.base.activity.BaseRequestHelper;
import com.baidu.ks.network.ApiException;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.network.PdVideoLoadMoreV1;

public class DiscoverLoadMorePresenter extends BaseRequestHelper {

    private LoadMoreCallback callback;

    public DiscoverLoadMorePresenter(LoadMoreCallback callback) {
        this.callback = callback;
    }

    public void loadMore(String pdId, String cursor) {
        // Sends fixed values 2 and 20 with the id and cursor. The response and the error go to the
        // two handlers below.
        request(HttpHelper.api().pdVideoLoadMoreV1(pdId, 2, cursor, 20),
                pdVideoLoadMoreV1 -> onLoadMoreSuccess(pdVideoLoadMoreV1),
                apiException -> onLoadMoreError(apiException));
    }

    private void onLoadMoreSuccess(PdVideoLoadMoreV1 pdVideoLoadMoreV1) throws Exception {
        callback.onLoadMoreResult(pdVideoLoadMoreV1, ErrorCode.SUCCESS);
    }

    /**
     * The exception's details are dropped, so the callback sees only a null result and the generic
     * error code.
     */
    private void onLoadMoreError(ApiException apiException) throws Exception {
        callback.onLoadMoreResult(null, ErrorCode.COMMON_ERR);
    }
}
