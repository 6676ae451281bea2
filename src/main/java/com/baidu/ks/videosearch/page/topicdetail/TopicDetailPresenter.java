/*
 * Fetches one page of a topic's detail from getTopicV1 and routes the result to TopicDetailView.
 * It calls onTopicLoaded for a first load and onTopicLoadedMore for appended pages. It keeps no
 * cursor, so callers pass the base and page size with each call.
 */
package com.baidu.ks.videosearch.page.topicdetail;

import com.baidu.ks.base.activity.BasePresenter;
import com.baidu.ks.network.ApiException;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.GetTopicV1;
import com.baidu.ks.network.HttpHelper;

public class TopicDetailPresenter extends BasePresenter {
    TopicDetailView view;

    public TopicDetailPresenter(TopicDetailView view) {
        this.view = view;
    }

    public void requestTopic(final boolean isLoadMore, String topicId, String base, int pageSize) {
        request(HttpHelper.api().getTopicV1(topicId, base, pageSize),
                item -> onTopicResponse(isLoadMore, item), e -> onTopicError(isLoadMore, e));
    }

    private void onTopicResponse(boolean isLoadMore, GetTopicV1 item) throws Exception {
        dispatchResult(isLoadMore, item, ErrorCode.SUCCESS);
    }

    private void onTopicError(boolean isLoadMore, ApiException e) throws Exception {
        // Failures pass a null topic, with the error code taken from the exception.
        dispatchResult(isLoadMore, null, e.getLocalErrorCode());
    }

    private void dispatchResult(boolean isLoadMore, GetTopicV1 item, ErrorCode errorCode) {
        if (!isLoadMore) {
            view.onTopicLoaded(item, errorCode);
        } else {
            view.onTopicLoadedMore(item, errorCode);
        }
    }
}
