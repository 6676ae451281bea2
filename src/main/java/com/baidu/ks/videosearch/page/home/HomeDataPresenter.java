/*
 * Sends the home, pd load-more, favorite and thumb requests through BasePresenter.request and
 * hands every result to the HomeResultListener given at construction. loadHome saves the pd list
 * cursor from the response. loadMorePd sends that cursor back with a page size of 20 and replaces
 * it after each successful page, so it depends on a prior successful loadHome to have a cursor.
 * Every failure reaches the listener as COMMON_ERR. For favorite and thumb failures the listener
 * gets the negated flag, which is the state from before the request.
 */
package com.baidu.ks.videosearch.page.home;

import com.baidu.ks.base.activity.BasePresenter;
import com.baidu.ks.network.ApiException;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.FavoriteOperateV1;
import com.baidu.ks.network.HomePdLoadMoreV2;
import com.baidu.ks.network.HomeV2;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.network.PdThumbV1;
import com.baidu.ks.videosearch.page.mine.favorite.FavoriteState;
import com.baidu.ks.videosearch.page.statistics.KSStat;

public class HomeDataPresenter extends BasePresenter {

    private HomeResultListener callback;

    /**
     * Paging cursor for loadMorePd: null until loadHome succeeds, then overwritten by each
     * successful load-more with the base it returned.
     */
    private String pdCursor;

    public HomeDataPresenter(HomeResultListener callback) {
        this.callback = callback;
    }

    public void loadHome() {
        request(HttpHelper.api().homeV2(),
                this::onHomeLoaded,
                this::onHomeError);
    }

    private void onHomeLoaded(HomeV2 home) throws Exception {
        // The next loadMorePd continues from here, so a home reload restarts paging.
        pdCursor = home.pdList.base;
        notifyHome(home, ErrorCode.SUCCESS);
    }

    private void onHomeError(ApiException e) throws Exception {
        notifyHome(null, e.getLocalErrorCode());
    }

    public void loadMorePd() {
        request(HttpHelper.api().homePdLoadMoreV2(pdCursor, 20),
                this::onLoadMoreSuccess,
                this::onLoadMoreError);
    }

    private void onLoadMoreSuccess(HomePdLoadMoreV2 loadMore) throws Exception {
        // The returned base is reported to statistics before it becomes the new cursor.
        KSStat.onHomePdLoadMore(loadMore.base);

        pdCursor = loadMore.base;
        callback.onLoadMoreResult(loadMore, ErrorCode.SUCCESS);
    }

    private void onLoadMoreError(ApiException e) throws Exception {
        // The ApiException is dropped; load-more failures always carry COMMON_ERR.
        callback.onLoadMoreResult(null, ErrorCode.COMMON_ERR);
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
        callback.onFavoriteResult(isFavorite, position, ErrorCode.SUCCESS);
    }

    private void onFavoriteError(boolean isFavorite, int position, ApiException e) throws Exception {
        // Reports the flag negated, so a failed favorite gives false and a failed unfavorite gives
        // true, along with COMMON_ERR.
        callback.onFavoriteResult(!isFavorite, position, ErrorCode.COMMON_ERR);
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
        callback.onThumbResult(isThumb, ErrorCode.SUCCESS);
    }

    private void onThumbError(boolean isThumb, ApiException e) throws Exception {
        callback.onThumbResult(!isThumb, ErrorCode.COMMON_ERR);
    }

    private void notifyHome(HomeV2 data, ErrorCode errorCode) {
        // Only a SUCCESS code with non-null data passes data through. A success with null data,
        // and any local error code from onHomeError, both become (null, COMMON_ERR).
        if (errorCode == ErrorCode.SUCCESS && data != null) {
            callback.onHomeResult(data, ErrorCode.SUCCESS);
        } else {
            callback.onHomeResult(null, ErrorCode.COMMON_ERR);
        }
    }
}
