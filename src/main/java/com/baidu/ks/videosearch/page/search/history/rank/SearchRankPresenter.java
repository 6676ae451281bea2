/*
 * Loads the search ranking list for a SearchRankView. loadRankList hands the API call to the
 * inherited request helper with a success callback and an error callback, and both end in
 * deliverResult, which reports to the view.
 */
package com.baidu.ks.videosearch.page.search.history.rank;

import com.baidu.ks.base.activity.BaseRequestHelper;
import com.baidu.ks.network.ApiException;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.network.SearchRankListV2;

/**
 * 搜索页
 * 推荐榜单
 */
public class SearchRankPresenter extends BaseRequestHelper {

    private SearchRankView view;

    public SearchRankPresenter(SearchRankView view) {
        this.view = view;
    }

    public void loadRankList() {
        request(HttpHelper.api().searchRankListV2(),
                response -> handleSuccess(response),
                e -> handleError(e));
    }

    private void handleSuccess(SearchRankListV2 response) throws Exception {
        deliverResult(response, ErrorCode.SUCCESS);
    }

    private void handleError(ApiException e) throws Exception {
        deliverResult(null, e.getLocalErrorCode());
    }


    /**
     * The view sees only two outcomes: the list with SUCCESS, or null with COMMON_ERR. COMMON_ERR
     * is sent when the call fails or returns null, so the ApiException's own error code is never
     * passed on.
     */
    private void deliverResult(SearchRankListV2 rankList, ErrorCode error) {
        if (error == ErrorCode.SUCCESS && rankList != null) {
            view.onRankLoaded(rankList, ErrorCode.SUCCESS);
        } else {
            view.onRankLoaded(null, ErrorCode.COMMON_ERR);
        }

    }

}
