package com.baidu.ks.videosearch.page.play;

import com.baidu.ks.base.activity.Marker;
import com.baidu.ks.library.ksplayer.info.VideoPlayInfo;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.GetUserVipInfoV1;
import com.baidu.ks.network.GetVideoDetailV1;
import com.baidu.ks.network.GetVideoShortFeedV1;
import com.baidu.ks.network.PlayerV1;
import com.baidu.ks.network.RechargeVipV1;

/**
 * The play page's results from VideoDataLoader: each comes with SUCCESS and its data, or with the
 * request's error code and null data.
 */
public interface VideoDetailCallback extends Marker {

    void onVideoDetailResult(GetVideoDetailV1 result, ErrorCode code);

    /** The detail's lists asked again from its loadBase. */
    void onRelatedDetailResult(GetVideoDetailV1 result, ErrorCode code);

    void onPlayerResult(PlayerV1 playerV1, ErrorCode code);

    void onShortFeedResult(GetVideoShortFeedV1 feedV1, ErrorCode code);

    /** active: the favourite state the request set. */
    void onFavoriteUpdated(boolean active, ErrorCode code);

    /** like: the thumb state the request set. */
    void onThumbChecked(boolean like, ErrorCode code);

    void onUserVipInfo(GetUserVipInfoV1 userVipInfoV1, VideoPlayInfo info, boolean landscape, ErrorCode code);

    void onRechargeCallback(RechargeVipV1 rechargeVipV1, VideoPlayInfo info, ErrorCode code);

    void onEmpty();
}
