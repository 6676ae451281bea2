/*
 * Loads the discover feed in pages of 20 and toggles favourites, passing each outcome to a
 * DiscoverView. Paging uses a cursor: refresh sends an empty base, each successful response stores
 * the base the server returns, and loadMore sends the stored value to get the next page. Every
 * request goes through BasePresenter.subscribe with separate success and error handlers, and
 * errors reach the view as a null result with an error code.
 */
package com.baidu.ks.videosearch.page.discover;

import com.baidu.ks.base.activity.BasePresenter;
import com.baidu.ks.network.ApiException;
import com.baidu.ks.network.DiscoverV1;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.FavoriteOperateV1;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.videosearch.page.mine.favorite.FavoriteState;
import com.baidu.ks.videosearch.page.statistics.KSStat;

public class DiscoverPresenter extends BasePresenter {
    private DiscoverView view;
    /**
     * Paging cursor from the last response; empty requests the first page.
     */
    private String lastBase = "";

    public DiscoverPresenter(DiscoverView view) {
        this.view = view;
    }

    public void refresh() {
        // Cleared before the request so a refresh always starts at the first page, even after
        // loadMore has advanced the cursor.
        lastBase = "";
        subscribe(HttpHelper.api().discoverV1(lastBase,
                20), this::onRefreshSuccess, this::onRefreshError);
    }

    private void onRefreshSuccess(DiscoverV1 result) throws Exception {
        this.lastBase = result.base;
        this.view.onDiscoverRefreshed(result, ErrorCode.SUCCESS);
    }

    private void onRefreshError(ApiException error) throws Exception {
        this.view.onDiscoverRefreshed(null, error.getLocalErrorCode());
    }

    public void loadMore() {
        subscribe(HttpHelper.api().discoverV1(this.lastBase,
                20), this::onLoadMoreSuccess, this::onLoadMoreError);
    }

    private void onLoadMoreSuccess(DiscoverV1 result) throws Exception {
        // Logged with the new cursor before it replaces the stored one.
        KSStat.onDiscoverLoadMore(result.base);
        this.lastBase = result.base;
        this.view.onDiscoverLoadedMore(result, ErrorCode.SUCCESS);
    }

    private void onLoadMoreError(ApiException error) throws Exception {
        this.view.onDiscoverLoadedMore(null, error.getLocalErrorCode());
    }

    public void favorite(String key, int position, int keyType, boolean favorite) {
        // A favourite request sends 1 and an unfavourite request sends 2; the reply is tied to its
        // list item through position.
        subscribe(HttpHelper.api().favoriteOperateV1(key, "", keyType,
                favorite ? 1 : 2)
                , result -> onFavoriteSuccess(favorite, position, result)
                , error -> onFavoriteError(favorite, position, error));
    }

    private void onFavoriteSuccess(boolean favorite, int position, FavoriteOperateV1 result) throws Exception {
        // Static flag that lets other screens see that favourites have changed.
        FavoriteState.favoriteChanged = true;
        view.onFavoriteOperated(favorite, position, ErrorCode.SUCCESS);
    }

    private void onFavoriteError(boolean favorite, int position, ApiException error) throws Exception {
        // On failure the view gets the opposite of the requested state, so it can return the item
        // at position to its previous state.
        view.onFavoriteOperated(!favorite, position, ErrorCode.COMMON_ERR);
    }


}
