/*
 * Chooses the hint text for the search box and reports whether that text came from a query saved
 * with saveSearchHint. getSearchHint checks three sources in order: the string stored under
 * SEARCH_HINT_FROM_HOME, the queryPlaceHolder of a stored AppConfigV1, then a string resource.
 */
package com.baidu.ks.videosearch.page.common.searchview;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.baidu.ks.util.StringUtils2;
import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.network.AppConfigV1;
import com.baidu.ks.config.ConfigManager;
import com.baidu.ks.videosearch.R;

/**
 * 搜索词hint的获取方式
 */
public class SearchHintHelper {

    public static final String SEARCH_HINT_KEY = "search_hint";
    public static final String IS_SEARCH_QUERY_KEY = "is_search_query";

    public static void saveSearchHint(String hint) {
        ConfigManager.getInstance().putString(PreferenceKey.SEARCH_HINT_FROM_HOME, hint);
    }

    public static ArrayMap<String, Object> getSearchHint(Context context) {
        String searchHint = "";
        ArrayMap<String, Object> extMap = new ArrayMap<>();
        boolean isSearchQuery = false;
        String queryPlaceHolder = ConfigManager.getInstance().getString(PreferenceKey.SEARCH_HINT_FROM_HOME);
        AppConfigV1 appConfig = ConfigManager.getInstance().getObject(PreferenceKey.SEARCH_HINT_FROM_SPLASH, AppConfigV1.class);
        // isSearchQuery becomes true only when the saved home hint is used, so hints from the
        // config object or the resource report false.
        if (!TextUtils.isEmpty(queryPlaceHolder)) {
            searchHint = queryPlaceHolder;
            isSearchQuery = true;
        } else if (appConfig != null && !StringUtils2.isEmpty(appConfig.queryPlaceHolder, true)) {
            searchHint = appConfig.queryPlaceHolder;
        } else if (context != null) {
            searchHint = context.getString(R.string.main_search_hint);
        }
        // Both keys are always present; with no stored hint and a null context, SEARCH_HINT_KEY
        // maps to an empty string.
        extMap.put(SEARCH_HINT_KEY, searchHint);
        extMap.put(IS_SEARCH_QUERY_KEY, isSearchQuery);
        return extMap;
    }
}
