package com.baidu.ks.videosearch.page.play.shortrelated;

import com.baidu.ks.base.activity.Marker;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.GetVideoShortRelatedV1;

/**
 * Receives a page of related short videos: a non-null page with SUCCESS, or null with the error.
 */
public interface ShortRelatedView extends Marker {
    void onRelatedLoaded(GetVideoShortRelatedV1 data, ErrorCode errorCode);

    void onEmpty();
}
