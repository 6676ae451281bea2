/*
 * Requests search suggestions for a query and reports the outcome to a SugView through one
 * callback.
 */
package com.baidu.ks.videosearch.page.search.sug;

import com.baidu.ks.base.activity.BaseRequestHelper;
import com.baidu.ks.network.ApiException;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.network.SearchSugV1;

/**
 * sug 一个接口Presenter
 */
public class SugPresenter extends BaseRequestHelper {

    private SugView view;

    public SugPresenter(SugView view) {
        this.view = view;
    }

    public void search(String query) {
        // The base helper's request is given the API call plus success and error handlers.
        request(HttpHelper.api().searchSugV1(query),
                this::onSuccess,
                this::onError);
    }

    private void onSuccess(SearchSugV1 result) throws Exception {
        deliverResult(result, ErrorCode.SUCCESS);
    }

    private void onError(ApiException exception) throws Exception {
        deliverResult(null, exception.getLocalErrorCode());
    }

    private void deliverResult(SearchSugV1 result, ErrorCode errorCode) {

        // Any failure or null result reaches the view as COMMON_ERR with a null result, so the
        // specific error code is not passed on.
        if (errorCode == ErrorCode.SUCCESS && result != null) {
            view.onSugResult(result, ErrorCode.SUCCESS);
        } else {
            view.onSugResult(null, ErrorCode.COMMON_ERR);
        }
    }
}
