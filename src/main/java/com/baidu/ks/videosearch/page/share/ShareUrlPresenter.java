/*
 * Network helper for share links. reportShare sends a share report and ignores the outcome.
 * requestShortUrl asks the server to shorten the common, Weibo and SMS links in a single call.
 * Either outcome of that call is handed to the callback together with the original ShareV2, so the
 * caller can tell which share the result belongs to.
 */
package com.baidu.ks.videosearch.page.share;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.ks.base.activity.BasePresenter;
import com.baidu.ks.network.ApiException;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.GenShortUrlV1;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.network.ShareV2;

public class ShareUrlPresenter extends BasePresenter {

    private ShortUrlCallback listener;

    public ShareUrlPresenter(ShortUrlCallback listener) {
        this.listener = listener;
    }

    public void reportShare(String buid, String shareId, int type) {
        subscribe(HttpHelper.api().shareReportV1(buid, shareId, type),
                data -> {
                },
                error -> {
                });
    }

    /**
     * 请求短链
     */
    public void requestShortUrl(ShareV2 shareParams, int type) {
        if (shareParams == null) {
            return;
        }
        // Each URL is percent-encoded, which also encodes any comma inside it, so the commas added
        // here separate URLs; e.g. only a common link and a Weibo link give "a,b," with a trailing
        // comma.
        StringBuilder builder = new StringBuilder();
        if (shareParams.commonConfig != null && !TextUtils.isEmpty(shareParams.commonConfig.url)) {
            builder.append(Uri.encode(shareParams.commonConfig.url));
            builder.append(",");
        }
        if (shareParams.weiboConfig != null && !TextUtils.isEmpty(shareParams.weiboConfig.url)) {
            builder.append(Uri.encode(shareParams.weiboConfig.url));
            builder.append(",");
        }
        if (shareParams.smsConfig != null && !TextUtils.isEmpty(shareParams.smsConfig.url)) {
            builder.append(Uri.encode(shareParams.smsConfig.url));
        }
        String longUrlsParam = builder.toString();
        // With no usable link, no request is made and the callback is never called.
        if (TextUtils.isEmpty(longUrlsParam)) {
            return;
        }
        subscribe(HttpHelper.api().genShortUrlV1(longUrlsParam, type),
                data -> onShortUrlReady(shareParams, data),
                error -> onShortUrlError(shareParams, error));
    }

    private void onShortUrlReady(ShareV2 share, GenShortUrlV1 data) throws Exception {
        listener.fetchShortUrl(data, ErrorCode.SUCCESS, share);
    }

    private void onShortUrlError(ShareV2 share, ApiException error) throws Exception {
        // A failure gives null data and COMMON_ERR; the error itself is not passed on.
        listener.fetchShortUrl(null, ErrorCode.COMMON_ERR, share);
    }
}
