/*
 * Callbacks through which DiscoverPresenter delivers feed pages and favourite results; on failure
 * the result is null and errorCode gives the cause.
 */
package com.baidu.ks.videosearch.page.discover;

import com.baidu.ks.base.activity.BaseView;
import com.baidu.ks.network.DiscoverV1;
import com.baidu.ks.network.ErrorCode;

public interface DiscoverView extends BaseView {
    void onDiscoverRefreshed(DiscoverV1 result, ErrorCode errorCode);

    void onDiscoverLoadedMore(DiscoverV1 result, ErrorCode errorCode);

    void onFavoriteOperated(boolean favorite, int position, ErrorCode errorCode);
}
