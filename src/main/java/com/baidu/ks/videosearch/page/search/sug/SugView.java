/*
 * Callback through which suggestion results and their error code reach the view.
 */
package com.baidu.ks.videosearch.page.search.sug;

import com.baidu.ks.base.activity.Marker;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.SearchSugV1;

/**
 * sug 接口
 */
public interface SugView extends Marker {
    void onSugResult(SearchSugV1 result, ErrorCode errorCode);
}
