package com.baidu.ks.videosearch.page.pddetail;

import com.baidu.ks.base.activity.BasePresenter;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.HttpHelper;

/**
 * The PD detail page's requests: the detail with its first videos and well-PD cards, then the
 * further pages of each.
 */
public class PdDetailPresenter extends BasePresenter {

    private final IPdDetailView view;

    public PdDetailPresenter(IPdDetailView view) {
        this.view = view;
    }

    public void requestDetail(String pdId) {
        subscribe(HttpHelper.api().getPdDetailV2(pdId),
                data -> view.onPdDetailLoaded(data, ErrorCode.SUCCESS),
                e -> view.onPdDetailLoaded(null, e.getLocalErrorCode()));
    }

    /**
     * A page of the PD's videos; requestType tells the server which page asks (3: PD detail).
     */
    public void requestVideos(String pdId, int requestType, String base, int rn) {
        subscribe(HttpHelper.api().pdVideoLoadMoreV1(pdId, requestType, base, rn),
                data -> view.onVideoLoaded(data, ErrorCode.SUCCESS),
                e -> view.onVideoLoaded(null, e.getLocalErrorCode()));
    }

    /**
     * A page of the other PDs shown after the videos.
     */
    public void requestWellPd(String pdId, String base, int rn) {
        subscribe(HttpHelper.api().getPdWellPdV1(pdId, base, rn),
                data -> view.onWellPdLoaded(data, ErrorCode.SUCCESS),
                e -> view.onWellPdLoaded(null, e.getLocalErrorCode()));
    }
}
