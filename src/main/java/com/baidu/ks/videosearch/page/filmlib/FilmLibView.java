/*
 * The presenter reports each listing load, successful or failed, through this single callback.
 */
package com.baidu.ks.videosearch.page.filmlib;

import com.baidu.ks.base.activity.BaseView;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.MovieListV2;

public interface FilmLibView extends BaseView {
    void onMovieListLoaded(boolean requestMore, MovieListV2 movieList, ErrorCode errorCode);
}
