package com.baidu.ks.videosearch.page.play;

import com.baidu.ks.base.activity.BaseRequestHelper;
import com.baidu.ks.library.ksplayer.info.VideoPlayInfo;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.HttpHelper;

/**
 * The play page's requests: the video detail with its lists, a player (a source or an episode),
 * the short-video feed, favourite and thumb, and the viewer's VIP state before a VIP source plays.
 * Each result goes to the callback given at construction.
 */
public class VideoDataLoader extends BaseRequestHelper {

    private final VideoDetailCallback callback;

    public VideoDataLoader(VideoDetailCallback callback) {
        this.callback = callback;
    }

    /**
     * The detail of a video (its player, or the given one), with its lists when pageInfo is set.
     */
    public void requestVideoDetail(String videoId, String playerId, boolean videoDetail, boolean pageInfo, String vsearchStat) {
        request(HttpHelper.api().getVideoDetailV1(videoId, playerId, "", videoDetail ? 1 : 0, pageInfo ? 1 : 0, vsearchStat),
                data -> callback.onVideoDetailResult(data, ErrorCode.SUCCESS),
                e -> callback.onVideoDetailResult(null, e.getLocalErrorCode()));
    }

    /**
     * The detail's lists again, from the loadBase (source) its first answer gave.
     */
    public void requestVideoDetailBySource(String videoId, String playerId, String source, boolean videoDetail,
                                           boolean pageInfo, String vsearchStat) {
        request(HttpHelper.api().getVideoDetailV1(videoId, playerId, source, videoDetail ? 1 : 0, pageInfo ? 1 : 0, vsearchStat),
                data -> callback.onRelatedDetailResult(data, ErrorCode.SUCCESS),
                e -> callback.onRelatedDetailResult(null, e.getLocalErrorCode()));
    }

    /**
     * A player with its episodes and the episode that plays next.
     */
    public void requestPlayer(String playerId) {
        request(HttpHelper.api().getPlayerV1(playerId, 1, 1),
                data -> {
                    if (data != null && data.player != null && !data.player.isEmpty()) {
                        callback.onPlayerResult(data.player.get(0), ErrorCode.SUCCESS);
                    } else {
                        callback.onPlayerResult(null, ErrorCode.COMMON_ERR);
                    }
                },
                e -> callback.onPlayerResult(null, e.getLocalErrorCode()));
    }

    public void requestShortFeed(String videoId, String sectionId, String base, int rn, String vsearchStat) {
        request(HttpHelper.api().getVideoShortFeedV1(videoId, sectionId, base, rn, vsearchStat),
                data -> callback.onShortFeedResult(data, ErrorCode.SUCCESS),
                e -> callback.onShortFeedResult(null, e.getLocalErrorCode()));
    }

    /**
     * Toggles the favourite: isFavor is the current state, so a favourite is removed (action 2)
     * and anything else added (action 1). The callback gets the new state.
     */
    public void setFavorite(String videoId, String thirdId, int type, boolean isFavor) {
        boolean active = !isFavor;
        request(HttpHelper.api().favoriteOperateV1(videoId, thirdId, type, active ? 1 : 2),
                data -> callback.onFavoriteUpdated(active, ErrorCode.SUCCESS),
                e -> callback.onFavoriteUpdated(active, e.getLocalErrorCode()));
    }

    /**
     * Toggles the thumb: like is the current state, so a thumb is cancelled (action 1) and
     * anything else given (action 2). The callback gets the new state.
     */
    public void likeVideo(String videoId, String thirdId, boolean like) {
        boolean active = !like;
        request(HttpHelper.api().videoThumbV1(videoId, thirdId, active ? 2 : 1),
                data -> callback.onThumbChecked(active, ErrorCode.SUCCESS),
                e -> callback.onThumbChecked(active, e.getLocalErrorCode()));
    }

    /**
     * The viewer's VIP state for the source the play info comes from (its subType).
     */
    public void requestUserVipInfo(VideoPlayInfo info, boolean landscape) {
        request(HttpHelper.api().getUserVipInfoV1(info.subType),
                data -> callback.onUserVipInfo(data, info, landscape, ErrorCode.SUCCESS),
                e -> callback.onUserVipInfo(null, info, landscape, e.getLocalErrorCode()));
    }

    /**
     * Buys the VIP category the source asks for; the play info resumes from position once it
     * plays.
     */
    public void requestRecharge(int position, VideoPlayInfo info) {
        info.startTime = position;
        int vipCate = info.extra != null ? info.extra.vipCate : 0;
        request(HttpHelper.api().rechargeVipV1(vipCate),
                data -> callback.onRechargeCallback(data, info, ErrorCode.SUCCESS),
                e -> callback.onRechargeCallback(null, info, e.getLocalErrorCode()));
    }
}
