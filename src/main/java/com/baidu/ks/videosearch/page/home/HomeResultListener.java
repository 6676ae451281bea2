package com.baidu.ks.videosearch.page.home;

import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.HomePdLoadMoreV2;
import com.baidu.ks.network.HomeV2;

/**
 * HomeDataPresenter's results for the home feed (HomeV2). On failure the data is null and the
 * flags carry the state from before the request.
 */
public interface HomeResultListener {

    void onHomeResult(HomeV2 home, ErrorCode code);

    void onLoadMoreResult(HomePdLoadMoreV2 loadMore, ErrorCode code);

    void onFavoriteResult(boolean favor, int position, ErrorCode code);

    void onThumbResult(boolean thumb, ErrorCode code);

    void hideSearchLayout();

    void showSearchLayout();

    void restoreSearchLayout();
}
