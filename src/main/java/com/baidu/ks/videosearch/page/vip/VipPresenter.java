/*
 * Requests VIP landing data through the base presenter's request helper. Both outcomes go to the
 * view through one method: the data with a success code, or null with the error's local code.
 */
package com.baidu.ks.videosearch.page.vip;

import com.baidu.ks.base.activity.BasePresenter;
import com.baidu.ks.network.ApiException;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.HttpHelper;
import com.baidu.ks.network.VipLandingV1;

public class VipPresenter extends BasePresenter {

    VipView view;

    public VipPresenter(VipView view) {
        this.view = view;
    }

    public void loadVip() {
        request(HttpHelper.api().vipLandingV1(),
                this::onVipLoaded,
                this::onVipError);
    }

    private void onVipLoaded(VipLandingV1 vipLandingV1) throws Exception {
        view.showVipData(vipLandingV1, ErrorCode.SUCCESS);
    }

    private void onVipError(ApiException e) throws Exception {
        // Null data marks failure, so the view must check the code before using the data.
        view.showVipData(null, e.getLocalErrorCode());
    }
}
