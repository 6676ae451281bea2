/*
 * Result callbacks, each pairing a payload with an ErrorCode. HomeFragmentV2 acts only on
 * onHomeResult and leaves the other three empty.
 */
package com.baidu.ks.videosearch.page.home;

import com.baidu.ks.base.activity.BaseView;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.HomePdLoadMoreV4;
import com.baidu.ks.network.HomeV4;

public interface HomeView extends BaseView {

    void onLoadMoreResult(HomePdLoadMoreV4 loadMore, ErrorCode errorInfo);

    void onHomeResult(HomeV4 channels, ErrorCode errorInfo);

    void onChannelUpdate(boolean result, int count, ErrorCode errorInfo);

    void onNetworkResult(boolean isSuccess, ErrorCode errorInfo);
}
