/*
 * Loads topic pages from the topicListV1 API, 20 items per request, and reports each result to a
 * TopicListView through separate refresh and load-more callbacks. The cursor nextBase is the
 * shared state between the calls. A refresh clears it, and each successful response replaces it
 * with the response's base, so loadMore continues from the last page received.
 */
package com.baidu.ks.videosearch.page.topic;

import android.support.annotation.Nullable;

import com.baidu.ks.base.activity.BaseRequestHelper;
import com.baidu.ks.network.ApiException;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.network.TopicListV1;
import com.baidu.ks.videosearch.page.statistics.KSStat;

public class TopicListPresenter extends BaseRequestHelper {

    private TopicListView view;
    /**
     * Paging cursor sent with every request. It starts null, so a loadMore before any refresh
     * sends null.
     */
    private String nextBase;

    public TopicListPresenter(TopicListView view) {
        this.view = view;
    }

    private void requestTopicList(final boolean isRefresh){
        if (isRefresh) {
            // A refresh drops the cursor left by earlier pages instead of continuing from them.
            nextBase = "";
        }
        request(HttpHelper.api().topicListV1(nextBase, 20),
                item -> onTopicListResponse(isRefresh, item),
                e -> onTopicListError(isRefresh, e));
    }

    private void onTopicListResponse(boolean isRefresh, TopicListV1 item) throws Exception {
        handleTopicList(item, isRefresh);
    }

    private void onTopicListError(boolean isRefresh, ApiException e) throws Exception {
        // The exception is not passed on, so any failure reaches the view as a null list with
        // COMMON_ERR.
        handleTopicList(null, isRefresh);
    }

    private void handleTopicList(@Nullable TopicListV1 lists, boolean isRefresh) {
        if (lists != null) {
            // The cursor advances only on success, so retrying a failed loadMore requests the same
            // page again.
            nextBase = lists.base;
            if(isRefresh){
                view.onTopicListRefreshed(lists, ErrorCode.SUCCESS);
            }else{
                // The statistics event is logged only for load-more, and it carries the cursor
                // just received.
                KSStat.onTopicListLoadMore(nextBase);
                view.onTopicListLoadedMore(lists, ErrorCode.SUCCESS);
            }
        } else {
            if (isRefresh) {
                view.onTopicListRefreshed(null, ErrorCode.COMMON_ERR);
            } else {
                view.onTopicListLoadedMore(null, ErrorCode.COMMON_ERR);
            }
        }
    }

    public void refresh(){
        requestTopicList(true);
    }


    public void loadMore(){
        requestTopicList(false);
    }
}
