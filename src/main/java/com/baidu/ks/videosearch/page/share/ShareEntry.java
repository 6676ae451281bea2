/*
 * Holds one share option: its type, image URL, target platform and share configuration.
 */
package com.baidu.ks.videosearch.page.share;

import com.baidu.ks.network.ShareV2Config;

public class ShareEntry {

    int type;
    String imageUrl;
    int platform;
    ShareV2Config config;

    public ShareEntry(int type, String url, int platform, ShareV2Config config) {
        this.type = type;
        // The url argument is stored as imageUrl.
        this.imageUrl = url;
        this.platform = platform;
        this.config = config;
    }
}
