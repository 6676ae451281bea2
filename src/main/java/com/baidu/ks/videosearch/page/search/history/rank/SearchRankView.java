/*
 * Receives the ranking list load result: SearchRankPresenter passes the list with SUCCESS, or null
 * with COMMON_ERR.
 */
package com.baidu.ks.videosearch.page.search.history.rank;

import com.baidu.ks.base.activity.Marker;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.SearchRankListV2;

/**
 * 榜单
 */
public interface SearchRankView extends Marker {

    void onRankLoaded(SearchRankListV2 rankList, ErrorCode error);

}
