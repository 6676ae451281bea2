/*
 * Receives a background-config outcome: a parsed result with success, or a null result with an
 * error code.
 */
package com.baidu.ks.videosearch.page;

import com.baidu.ks.base.activity.BaseView;
import com.baidu.ks.network.BgConfigV1;
import com.baidu.ks.network.ErrorCode;

public interface BgConfigCallback extends BaseView {

    void onBgConfigResult(BgConfigV1 result, ErrorCode code);

}
