/*
 * Receives the result of a related-video request: data on success, or null with an error code.
 */
package com.baidu.ks.videosearch.page.play.related;

import com.baidu.ks.base.activity.Marker;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.GetVideoLongRelatedV1;

/**
 * Desc: 直觉相似请求回调
 */
public interface RelatedView extends Marker {
    void onRelatedLoaded(GetVideoLongRelatedV1 data, ErrorCode code);
}
