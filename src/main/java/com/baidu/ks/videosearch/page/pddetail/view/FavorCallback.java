package com.baidu.ks.videosearch.page.pddetail.view;

import com.baidu.ks.network.ErrorCode;

/**
 * The PD header's results from its presenter (view.PdDetailPresenter): the favourite state a
 * request set, and the thumb state.
 */
public interface FavorCallback {

    void onFavorResult(boolean isFavor, ErrorCode code);

    void onFeedbackResult(boolean isOpened, ErrorCode code);

    /**
     * The header shows a thumb before its request answers, so the result needs nothing by
     * default.
     */
    default void onThumbResult(boolean isThumbUp, ErrorCode code) {
    }
}
