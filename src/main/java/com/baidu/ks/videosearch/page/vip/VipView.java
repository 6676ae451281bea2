/*
 * View contract that receives VIP landing data, or null plus an error code on failure.
 */
package com.baidu.ks.videosearch.page.vip;

import com.baidu.ks.base.activity.Marker;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.VipLandingV1;

public interface VipView extends Marker {
    void showVipData(VipLandingV1 vipLandingV1, ErrorCode errorCode);
}
