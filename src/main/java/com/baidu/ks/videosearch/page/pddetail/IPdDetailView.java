package com.baidu.ks.videosearch.page.pddetail;

import com.baidu.ks.base.activity.Marker;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.GetPdDetailV2;
import com.baidu.ks.network.GetPdWellPdV1;
import com.baidu.ks.network.PdVideoLoadMoreV1;

/**
 * The PD detail page's results from PdDetailPresenter: data with SUCCESS, or null with the error.
 */
public interface IPdDetailView extends Marker {

    void onPdDetailLoaded(GetPdDetailV2 detail, ErrorCode errorCode);

    void onVideoLoaded(PdVideoLoadMoreV1 newPage, ErrorCode errorCode);

    void onWellPdLoaded(GetPdWellPdV1 newPage, ErrorCode errorCode);
}
