/*
 * One share-menu entry: share type, label text, display mode and its ShareV2Config, held in
 * package-private fields.
 */
package com.baidu.ks.videosearch.page.share;

import com.baidu.ks.network.ShareV2Config;

/**
 * 分享所需参数
 */
public class ShareParams {
    int shareType;
    String text;
    int mode;
    ShareV2Config config;

    public ShareParams(int type, String text, int mode, ShareV2Config config) {
        shareType = type;
        this.text = text;
        this.mode = mode;
        this.config = config;
    }
}
