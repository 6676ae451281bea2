/*
 * Sends favorite and thumb-up requests through BaseRequestHelper.request and passes each result to
 * the PdDetailView given at construction. Each request kind has its own in-flight flag, so a
 * second call of that kind while one is pending is dropped. The flag clears in both the success
 * and the error handler, after the view has been told.
 */
package com.baidu.ks.videosearch.page.pddetail.view;

import com.baidu.ks.base.activity.BaseRequestHelper;
import com.baidu.ks.network.APIService;
import com.baidu.ks.network.ApiException;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.FavoriteOperateV1;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.network.PdThumbV1;
import com.baidu.ks.videosearch.page.mine.favorite.FavoriteState;

public class PdDetailPresenter extends BaseRequestHelper {

    private PdDetailView view;

    /**
     * True from sending a thumb request until its success or error handler runs; the favorite flag
     * works the same way for favorite requests.
     */
    private boolean thumbInFlight = false;

    private boolean favoriteInFlight = false;

    public PdDetailPresenter(PdDetailView view) {
        this.view = view;
    }

    public void requestFavor(String id, int type, boolean favorite) {
        // A pending favorite request makes this call return without sending anything or notifying
        // the view.
        if (favoriteInFlight) {
            return;
        }
        favoriteInFlight = true;
        APIService apiService = HttpHelper.api();
        request(apiService.favoriteOperateV1(id, "", type, favorite ? 1 : 2),
                response -> onFavoriteSuccess(favorite, response),
                error -> onFavoriteError(favorite, error)
        );
    }

    private void onFavoriteSuccess(boolean favorite, FavoriteOperateV1 data) throws Exception {
        // A shared static flag is set so favorite-list code can see that favorites changed.
        FavoriteState.favoriteChanged = true;
        view.onFavorResult(favorite, ErrorCode.SUCCESS);
        favoriteInFlight = false;
    }

    private void onFavoriteError(boolean favorite, ApiException e) throws Exception {
        // On failure the view gets the opposite of the requested state with COMMON_ERR, so it can
        // tell the toggle did not happen.
        view.onFavorResult(!favorite, ErrorCode.COMMON_ERR);
        favoriteInFlight = false;
    }

    public void requestThumbUp(String id, boolean thumb) {
        if (thumbInFlight) {
            return;
        }
        thumbInFlight = true;
        APIService apiService = HttpHelper.api();
        request(apiService.pdThumbV1(id, thumb ? 2 : 1),
                response -> onThumbSuccess(thumb, response),
                error -> onThumbError(thumb, error)
        );
    }

    private void onThumbSuccess(boolean thumb, PdThumbV1 data) throws Exception {
        view.onThumbResult(thumb, ErrorCode.SUCCESS);
        thumbInFlight = false;
    }

    private void onThumbError(boolean thumb, ApiException e) throws Exception {
        // As with favorites, the failure result carries the inverse of the requested thumb state.
        view.onThumbResult(!thumb, ErrorCode.COMMON_ERR);
        thumbInFlight = false;
    }
}
