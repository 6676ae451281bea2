/*
 * Callback contract through which a screen receives well-pd load results from WellPdPresenter,
 * plus an empty-state hook.
 */
package com.baidu.ks.videosearch.page.play.wellpd;

import com.baidu.ks.base.activity.Marker;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.GetVideoWellPdV1;

public interface WellPdView extends Marker {
    void onWellPdLoaded(GetVideoWellPdV1 response, ErrorCode error);

    void onEmpty();
}
