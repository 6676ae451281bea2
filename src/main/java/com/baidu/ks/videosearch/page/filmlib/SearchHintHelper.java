package com.baidu.ks.videosearch.page.filmlib;

import android.content.Context;

import com.baidu.ks.videosearch.page.common.searchview.SearchConfig;
import com.baidu.ks.videosearch.page.common.searchview.SearchLayout;

public class SearchHintHelper {
    /**
     * Reads search_hint from SearchConfig on every call and sets it as the bar's hint.
     */
    public static void setSearchHint(Context context, SearchLayout searchLayout) {
        searchLayout.setSearchLayoutHint(SearchConfig.load(context).get("search_hint").toString());
    }
}
