/*
 * Asks the server for more videos of a PD, starting after a cursor, and reports the result to the
 * PdListView. A success passes the response together with ErrorCode.SUCCESS. An ApiException
 * passes null data with COMMON_ERR, so the view must check the code before reading data.
 */
package com.baidu.ks.videosearch.page.home.pdlist;

import com.baidu.ks.base.activity.BaseRequestHelper;
import com.baidu.ks.network.ApiException;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.network.PdVideoLoadMoreV1;

/**
 * Desc: PD列表加载更多函数
 */
public class PdListPresenter extends BaseRequestHelper {
    private PdListView view;

    public PdListPresenter(PdListView mView) {
        view = mView;
    }

    /**
     * id and cursor are sent along with the fixed arguments 1 and 20.
     */
    public void loadMore(String id, String cursor) {
        request(
                HttpHelper.api().pdVideoLoadMoreV1(id, 1, cursor, 20),
                v -> onLoadSuccess(v), e -> onLoadError(e));
    }

    private void onLoadSuccess(PdVideoLoadMoreV1 response) throws Exception {
        view.onLoadMoreResult(response, ErrorCode.SUCCESS);
    }

    /**
     * The exception's details are dropped here, so the view only learns that the request failed.
     */
    private void onLoadError(ApiException e) throws Exception {
        view.onLoadMoreResult(null, ErrorCode.COMMON_ERR);
    }
}
