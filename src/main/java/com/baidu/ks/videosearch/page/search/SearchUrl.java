/*
 * Builds the web search URL by putting an already-encoded query into a template, chosen from a
 * debug host when the build is debuggable and one is set, else a template from ConfigManager, else
 * defaultUrl.
 */
package com.baidu.ks.videosearch.page.search;

import android.text.TextUtils;

import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.config.ConfigManager;

/**
 * 一次初始化SearchUrl
 */
public class SearchUrl {
    public static String defaultUrl =    // 默认的网页搜索链接
            "https://search.example/sf/vsearch?vsi=1&pd=video&word={query}&tn=vsearch&atn=hermes&pn=0&rn" +
                    "=10&from=YOUR_APP_ID";
    public static final String QUERY_PLACEHOLDER = "{query}";

    /**
     * Read from config while it is empty and then kept for the life of the process.
     */
    public static String cachedTemplate = "";

    public static String buildSearchUrl(String query) {
        String url = defaultUrl;

        if (TextUtils.isEmpty(cachedTemplate)) {
            cachedTemplate = ConfigManager.getInstance().getString(PreferenceKey.SEARCH_ADDRESS_TPL);
        }
        if (!TextUtils.isEmpty(cachedTemplate)) {
            url = cachedTemplate;
        }

        // 开启调试模式
        if (GlobalConfig.isDebuggable &&
                !TextUtils.isEmpty(ConfigManager.getInstance().getString(PreferenceKey.DEBUG_SEARCH_HOST))) {
            url = ConfigManager.getInstance().getString(PreferenceKey.DEBUG_SEARCH_HOST);
        }

        // Replaces every occurrence of the placeholder; a template without it returns unchanged.
        return url.replace(QUERY_PLACEHOLDER, query);
    }
}
