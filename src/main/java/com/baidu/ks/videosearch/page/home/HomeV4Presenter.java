/*
 * Sends the home V4, pd load-more, favorite and thumb requests through BasePresenter.request and
 * forwards every result to the HomeView given at construction. It keeps no paging state, so the
 * caller passes the last id and log id for each load-more page. Every failure reaches the listener
 * as COMMON_ERR. For favorite and thumb failures the listener gets the negated flag, which is the
 * state from before the request.
 */
package com.baidu.ks.videosearch.page.home;

import com.baidu.ks.base.activity.BasePresenter;
import com.baidu.ks.network.ApiException;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.FavoriteOperateV1;
import com.baidu.ks.network.HomePdLoadMoreV4;
import com.baidu.ks.network.HomeV4;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.network.PdThumbV1;
import com.baidu.ks.videosearch.page.mine.favorite.FavoriteState;

public class HomeV4Presenter extends BasePresenter {
    private HomeView listener;

    public HomeV4Presenter(HomeView listener) {
        this.listener = listener;
    }

    public void loadHomeV4(String logId) {
        request(HttpHelper.api().homeV4(logId),
                this::onHomeLoaded,
                this::onHomeError);
    }

    private void onHomeLoaded(HomeV4 home) throws Exception {
        notifyHome(home, ErrorCode.SUCCESS);
    }

    private void onHomeError(ApiException e) throws Exception {
        notifyHome(null, e.getLocalErrorCode());
    }

    public void loadMorePd(String lastId, String logId) {
        // Page size is fixed at 20; paging depends on the lastId the caller supplies.
        request(HttpHelper.api().homePdLoadMoreV4(lastId, logId, 20),
                this::onLoadMoreSuccess,
                this::onLoadMoreError);
    }

    private void onLoadMoreSuccess(HomePdLoadMoreV4 loadMore) throws Exception {
        // The page is passed on unchanged, with no statistics call and no stored cursor.
        listener.onLoadMoreResult(loadMore, ErrorCode.SUCCESS);
    }

    private void onLoadMoreError(ApiException e) throws Exception {
        // The ApiException is dropped; load-more failures always carry COMMON_ERR.
        listener.onLoadMoreResult(null, ErrorCode.COMMON_ERR);
    }


    public void favoriteOperate(String sid, final int position, final int type, boolean isFavorite) {
        // true maps to action 1 and false to action 2; the second request argument is always an
        // empty string.
        int action = isFavorite ? 1 : 2;

        request(HttpHelper.api().favoriteOperateV1(sid, "", type, action),
                t -> onFavoriteSuccess(isFavorite, position, t),
                e -> onFavoriteError(isFavorite, position, e));
    }

    private void onFavoriteSuccess(boolean isFavorite, int position, FavoriteOperateV1 t)
            throws Exception {
        FavoriteState.favoriteChanged = true;
        listener.onChannelUpdate(isFavorite, position, ErrorCode.SUCCESS);
    }

    private void onFavoriteError(boolean isFavorite, int position, ApiException e) throws Exception {
        // Reports the flag negated along with COMMON_ERR, so the listener gets the favorite state
        // from before the request.
        listener.onChannelUpdate(!isFavorite, position, ErrorCode.COMMON_ERR);
    }

    public void thumbPd(String id, boolean isThumb) {
        // This mapping runs the other way from favoriteOperate: true sends type 2 and false sends
        // type 1.
        int type = isThumb ? 2 : 1;
        request(HttpHelper.api().pdThumbV1(id, type),
                t -> onThumbSuccess(isThumb, t),
                e -> onThumbError(isThumb, e));
    }

    private void onThumbSuccess(boolean isThumb, PdThumbV1 t) throws Exception {
        listener.onNetworkResult(isThumb, ErrorCode.SUCCESS);
    }

    private void onThumbError(boolean isThumb, ApiException e) throws Exception {
        // The negated flag gives the thumb state from before the request.
        listener.onNetworkResult(!isThumb, ErrorCode.COMMON_ERR);
    }

    private void notifyHome(HomeV4 data, ErrorCode errorCode) {
        // Only a SUCCESS code with non-null data passes data through. A success with null data,
        // and any local error code from onHomeError, both become (null, COMMON_ERR).
        if (errorCode == ErrorCode.SUCCESS && data != null) {
            listener.onHomeResult(data, ErrorCode.SUCCESS);
        } else {
            listener.onHomeResult(null, ErrorCode.COMMON_ERR);
        }
    }

}
