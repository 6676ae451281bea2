/*
 * Builds the search page URL for a keyword by filling it into a URL template. The template comes
 * from ConfigManager under SEARCH_ADDRESS_TPL, or DEFAULT_URL is used when none is stored.
 */
package com.baidu.ks.videosearch.page.search;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.config.ConfigManager;

/**
 * 将搜索关键词拼接成网址
 */
public class SearchUrlBuilder {
    public static String DEFAULT_URL = "https://m.search.example/sf/vsearch?vsi=1&pd=video&word={query}&tn=vsearch&atn=hermes&pn=0&rn=10&from=1022667a";
    public static String cachedUrlTemplate = "";
    public static final String QUERY_PLACEHOLDER = "{query}";


    public static String buildUrl(String query) {

        String targetUrl = DEFAULT_URL;
        // The stored template is read only while the cache is empty. An empty stored value is
        // therefore fetched again on every call, while a non-empty one is kept for the rest of the
        // process.
        if(TextUtils.isEmpty(cachedUrlTemplate)) {
            ConfigManager spHelper = ConfigManager.getInstance();
            cachedUrlTemplate = spHelper.getString(PreferenceKey.SEARCH_ADDRESS_TPL);
        }

        if(!TextUtils.isEmpty(cachedUrlTemplate)) {
            targetUrl = cachedUrlTemplate;
        }

        // Every "{query}" in the template is replaced with the URL-encoded query; a null
        // query throws.
        return targetUrl.replace(QUERY_PLACEHOLDER, Uri.encode(query));

    }
}
