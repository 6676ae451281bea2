/*
 * Sends the home-screen network requests (the first page, further pages, favorite toggles and
 * thumb toggles) and passes each result to the HomeView with either ErrorCode.SUCCESS or
 * ErrorCode.COMMON_ERR. Paging depends on call order: pageBase is set only when loadHome succeeds,
 * and each successful loadMore then moves it forward, so loadMore should follow a successful
 * loadHome. When a favorite or thumb request fails, the view gets the opposite of the requested
 * flag, which is the state to roll back to. A successful favorite change also sets the shared
 * static FavoriteState.favoriteChanged flag.
 */
package com.baidu.ks.videosearch.page.home;

import com.baidu.ks.base.activity.BaseRequestHelper;
import com.baidu.ks.network.ApiException;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.FavoriteOperateV1;
import com.baidu.ks.network.HomePdLoadMoreV2;
import com.baidu.ks.network.HomeV2;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.network.PdThumbV1;
import com.baidu.ks.videosearch.page.mine.favorite.FavoriteState;
import com.baidu.ks.videosearch.page.statistics.KSStat;

public class HomePresenter extends BaseRequestHelper {
    private HomeView view;

    /**
     * Paging cursor sent by loadMore. It stays null until the first successful home load.
     */
    private String pageBase;

    public HomePresenter(HomeView view) {
        this.view = view;
    }

    public void loadHome() {
        request(HttpHelper.api().homeV2(),
                home -> onHomeSuccess(home),
                error -> onHomeError(error));
    }

    private void onHomeSuccess(HomeV2 home) throws Exception {
        pageBase = home.pdList.base;
        deliverHome(home, ErrorCode.SUCCESS);

    }

    private void onHomeError(ApiException error) throws Exception {
        // The local error code is passed along, but deliverHome reports every non-success as
        // COMMON_ERR.
        deliverHome(null, error.getLocalErrorCode());
    }

    public void loadMore() {
        // Asks for 20 items after the current cursor.
        request(HttpHelper.api().homePdLoadMoreV2(pageBase, 20),
                loadMore -> onLoadMoreSuccess(loadMore),
                error -> onLoadMoreError(error));
    }

    private void onLoadMoreSuccess(HomePdLoadMoreV2 data) throws Exception {
        KSStat.onHomePdLoadMore(data.base);
        pageBase = data.base;
        view.onHomePdLoadMore(data, ErrorCode.SUCCESS);
    }

    private void onLoadMoreError(ApiException error) throws Exception {
        // pageBase is left unchanged here, so a retry sends the same cursor again.
        view.onHomePdLoadMore(null, ErrorCode.COMMON_ERR);
    }

    public void operateFavorite(String pdId, final int pos, int isFavorite, boolean isCancel) {
        final boolean isThisCancel = isCancel;
        // isCancel true sends 1 as the last argument and false sends 2. The second argument is
        // always an empty string.
        request(HttpHelper.api().favoriteOperateV1(pdId, "", isFavorite, isCancel ? 1 : 2),
                data -> onFavoriteSuccess(isThisCancel, pos, data),
                error -> onFavoriteError(isThisCancel, pos, error));
    }

    private void onFavoriteSuccess(boolean isCancel, int pos, FavoriteOperateV1 favoriteOperateBean)
            throws Exception {
        FavoriteState.favoriteChanged = true;
        view.onFavoriteResult(isCancel, pos, ErrorCode.SUCCESS);
    }

    private void onFavoriteError(boolean isCancel, int pos, ApiException error) throws Exception {
        // The flag is inverted so the view can restore the row's state from before the tap.
        view.onFavoriteResult(!isCancel, pos, ErrorCode.COMMON_ERR);
    }

    public void thumbPd(String pdId, boolean isThumb) {
        final boolean isThisThumb = isThumb;
        // isThumb true sends 2 and false sends 1.
        request(HttpHelper.api().pdThumbV1(pdId, isThumb ? 2 : 1),
                data -> onThumbSuccess(isThisThumb, data),
                error -> onThumbError(isThisThumb, error));
    }

    private void onThumbSuccess(boolean isThumb, PdThumbV1 data) throws Exception {
        view.onThumbResult(isThumb, ErrorCode.SUCCESS);
    }

    private void onThumbError(boolean isThumb, ApiException error) throws Exception {
        // The flag is inverted so the view can revert its optimistic thumb state.
        view.onThumbResult(!isThumb, ErrorCode.COMMON_ERR);
    }

    /**
     * Both a SUCCESS code and a non-null body are required. For example, a SUCCESS code with a
     * null home still reaches the view as (null, COMMON_ERR).
     */
    private void deliverHome(HomeV2 home, ErrorCode localErrorCode) {
        if (localErrorCode == ErrorCode.SUCCESS && home != null) {
            view.onHomeLoaded(home, ErrorCode.SUCCESS);
            return;
        }
        view.onHomeLoaded(null, ErrorCode.COMMON_ERR);
    }
}
