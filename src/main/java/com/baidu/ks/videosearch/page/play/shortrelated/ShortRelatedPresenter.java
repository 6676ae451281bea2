/*
 * Turns one short-related request into a single callback on the view: the loaded page with
 * SUCCESS, or null with the failure's local error code.
 */
package com.baidu.ks.videosearch.page.play.shortrelated;

import com.baidu.ks.base.activity.BaseRequestHelper;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.HttpHelper;

/**
 * Requests the next page of a video's related short videos for the short-related panel.
 */
public class ShortRelatedPresenter extends BaseRequestHelper {
    private final ShortRelatedView view;

    public ShortRelatedPresenter(ShortRelatedView view) {
        this.view = view;
    }

    /**
     * All four arguments go to getVideoShortRelatedV1 unchanged, and onEmpty is never called from
     * here, so the view must detect an empty page itself.
     */
    public void loadShortRelated(String videoId, String sectionId, String base, int rn) {
        request(HttpHelper.api().getVideoShortRelatedV1(videoId, sectionId, base, rn),
                data -> view.onRelatedLoaded(data, ErrorCode.SUCCESS),
                e -> view.onRelatedLoaded(null, e.getLocalErrorCode()));
    }
}
