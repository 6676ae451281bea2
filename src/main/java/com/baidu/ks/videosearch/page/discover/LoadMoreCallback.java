/*
 * Receives the result of a load-more request: the response with SUCCESS, or null with COMMON_ERR.
 */
package com.baidu.ks.videosearch.page.discover;

import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.PdVideoLoadMoreV1;

public interface LoadMoreCallback {

    void onLoadMoreResult(PdVideoLoadMoreV1 resultBean, ErrorCode errorCode);
}
