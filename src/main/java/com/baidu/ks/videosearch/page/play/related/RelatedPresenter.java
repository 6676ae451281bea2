/*
 * Requests related videos through HttpHelper using the base helper's request method and reports
 * the outcome to a RelatedView. Both success and failure callbacks funnel into deliverResult, so
 * the view always receives exactly one onRelatedLoaded call.
 */
package com.baidu.ks.videosearch.page.play.related;

import com.baidu.ks.base.activity.BaseRequestHelper;
import com.baidu.ks.network.ApiException;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.GetVideoLongRelatedV1;
import com.baidu.ks.network.HttpHelper;

/**
 * Desc: 请求相似内容
 */

public class RelatedPresenter extends BaseRequestHelper {
    private RelatedView view;

    public RelatedPresenter(RelatedView view) {
        this.view = view;
    }

    public void requestRelated(String videoId, String relatedId, String base, int pageSize) {
        request(HttpHelper.api().getVideoLongRelatedV1(videoId, relatedId, base, pageSize),
                (data) -> onSuccess(data), (ex) -> onError(ex));
    }

    private void onSuccess(GetVideoLongRelatedV1 data) throws Exception {
        deliverResult(data, ErrorCode.SUCCESS);
    }

    private void onError(ApiException ex) throws Exception {
        deliverResult(null, ex.getLocalErrorCode());
    }

    /**
     * Any failure or a null payload is collapsed to COMMON_ERR with null data, so the specific
     * local error code from ApiException never reaches the view.
     */
    private void deliverResult(GetVideoLongRelatedV1 data, ErrorCode code) {
        if (code == ErrorCode.SUCCESS && data != null) {
            view.onRelatedLoaded(data, ErrorCode.SUCCESS);
        } else {
            view.onRelatedLoaded(null, ErrorCode.COMMON_ERR);
        }
    }

}
