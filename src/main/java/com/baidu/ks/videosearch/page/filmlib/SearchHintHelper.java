package com.baidu.ks.videosearch.page.filmlib;

import android.content.Context;

import com.baidu.ks.videosearch.page.common.searchview.SearchLayout;

public class SearchHintHelper {
    /**
     * Reads search_hint from the common SearchHintHelper on every call and sets it as the bar's hint.
     */
    public static void setSearchHint(Context context, SearchLayout searchLayout) {
        searchLayout.setSearchLayoutHint(com.baidu.ks.videosearch.page.common.searchview.SearchHintHelper.getSearchHint(context).get("search_hint").toString());
    }
}
