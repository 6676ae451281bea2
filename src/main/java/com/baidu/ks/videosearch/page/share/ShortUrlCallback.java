/*
 * Carries a short-URL response with its ErrorCode and ShareV2; ShareManager answers it with
 * cacheShortUrls.
 */
package com.baidu.ks.videosearch.page.share;

import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.GenShortUrlV1;
import com.baidu.ks.network.ShareV2;

public interface ShortUrlCallback {
    void fetchShortUrl(GenShortUrlV1 shortUrlList, ErrorCode result, ShareV2 shareInfo);
}
