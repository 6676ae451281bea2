/*
 * Sends a share report for an id, uk and channel through the inherited request helper. Both the
 * response and any ApiException are dropped, so callers get no result.
 */
package com.baidu.ks.videosearch.page.share;

import com.baidu.ks.base.activity.BaseRequestHelper;
import com.baidu.ks.network.ApiException;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.network.ShareReportV1;

public class ShareReporter extends BaseRequestHelper {

    /**
     * 分享上报
     */
    public void reportShare(String id, String uk, int shareChannel) {
        request(HttpHelper.api().shareReportV1(id, uk, shareChannel), (ShareReportV1 shareReport) -> {
        }, (ApiException e) -> {
        });
    }

}
