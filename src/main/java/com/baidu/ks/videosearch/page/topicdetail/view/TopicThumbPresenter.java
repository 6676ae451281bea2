/*
 * Sends a topic thumb request through the API and reports the outcome to a TopicThumbView,
 * allowing one request in flight at a time.
 */
package com.baidu.ks.videosearch.page.topicdetail.view;

import com.baidu.ks.base.activity.BaseRequestHelper;
import com.baidu.ks.network.APIService;
import com.baidu.ks.network.ApiException;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.network.TopicThumbV1;

public class TopicThumbPresenter extends BaseRequestHelper {

    /**
     * Set when a request is sent and cleared in both the success and error callbacks.
     */
    private boolean requesting = false;

    private TopicThumbView view;

    public TopicThumbPresenter(TopicThumbView view) {
        this.view = view;
    }

    public void requestThumb(String topicId, boolean isThumbUp) {
        // 防止发送多次请求
        if (requesting) {
            return;
        }
        requesting = true;
        APIService api = HttpHelper.api();
        // A thumb-up is sent as action 2; otherwise action 1 is sent.
        int action = isThumbUp ? 2 : 1;
        request(api.topicThumbV1(topicId, action),
                topicThumbV1 -> onThumbSuccess(isThumbUp, topicThumbV1),
                apiException -> onThumbError(isThumbUp, apiException));
    }

    private void onThumbSuccess(boolean isThumbUp, TopicThumbV1 thumbV1)
            throws Exception {
        view.onThumbResult(isThumbUp, ErrorCode.SUCCESS);
        requesting = false;
    }

    private void onThumbError(boolean isThumbUp, ApiException exception)
            throws Exception {
        // Reports the negation of the requested state together with COMMON_ERR, so the view is
        // told the opposite of what was asked.
        view.onThumbResult(!isThumbUp, ErrorCode.COMMON_ERR);
        requesting = false;
    }
}
