/*
 * Fetches the film listing through HttpHelper and passes the outcome to the FilmLibView given at
 * construction. subscribe routes the stream to two callbacks. Success forwards the list with
 * SUCCESS, an ApiException forwards null with COMMON_ERR, and requestMore is passed back unchanged
 * either way.
 */
package com.baidu.ks.videosearch.page.filmlib;

import com.baidu.ks.base.activity.BasePresenter;
import com.baidu.ks.network.ApiException;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.network.MovieListV2;

public class FilmLibPresenter extends BasePresenter {

    FilmLibView view;

    public FilmLibPresenter(FilmLibView view) {
        this.view = view;
    }


    void loadMovies(boolean requestMore, String tabId, String filterSelect, String pageNum) {
        subscribe(HttpHelper.api().movieListV2(tabId, filterSelect, pageNum),
                movieList -> onLoadSuccess(requestMore, movieList),
                e -> onLoadError(requestMore, e));
    }

    private void onLoadSuccess(boolean requestMore, MovieListV2 movieInfos) throws Exception {
        view.onMovieListLoaded(requestMore, movieInfos, ErrorCode.SUCCESS);
    }

    private void onLoadError(boolean requestMore, ApiException e) throws Exception {
        view.onMovieListLoaded(requestMore, null, ErrorCode.COMMON_ERR);
    }
}
