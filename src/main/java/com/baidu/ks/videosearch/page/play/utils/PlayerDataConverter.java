/*
 * Maps a network PlayerV1 response onto the player's VideoInfo. toPlayerData first calls
 * toSourceData, which picks a video type and URL from the source's subType and returns null when
 * either is missing. Only a result that VideoInfo.isEmpty accepts is then filled with title,
 * duration and similar fields, plus a TipInfo from toAutoPlayData and an ExtraInfo from
 * toControlData. toVipData builds the membership record for Bestv sources and is also public. All
 * methods are static and keep no state.
 */
package com.baidu.ks.videosearch.page.play.utils;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.ks.library.ksplayer.b.PlaybackRecord;
import com.baidu.ks.library.ksplayer.b.VideoInfo;
import com.baidu.ks.network.PlayerV1;
import com.baidu.ks.network.PlayerV1Source;
import com.baidu.ks.network.UserInfoV1Vip;

public class PlayerDataConverter {

    /**
     * 转换{@link PlayerV1}
     * 为{@link VideoInfo}
     *
     * @param context {@link Context}
     * @param data    {@link PlayerV1}
     * @return {@link VideoInfo}
     */
    public static VideoInfo toPlayerData(Context context, PlayerV1 data) {
        // Stays null when data is null; when toSourceData yields nothing usable, that result is
        // returned without the extra fields.
        VideoInfo playerData = null;
        if (data != null) {
            playerData = toSourceData(context, data.source);
            if (!VideoInfo.isEmpty(playerData)) {
                playerData.playerId = data.playerId;
                playerData.title = data.title;
                playerData.displayUrl = data.displayUrl;
                playerData.videoDuration = data.durationMS;
                playerData.hintLine = data.hintLine;
                // Both helpers always return an object, so callers check its available flag rather
                // than testing for null.
                playerData.tipInfo = toAutoPlayData(data);
                playerData.extraInfo = toControlData(data);
                // Only the exact value 1 counts as shareable; 0, 2 or any other number give false.
                playerData.hasShare = data.hasShare == 1;
                playerData.sext = data.sExt;

            }
        }
        return playerData;
    }

    /**
     * 会员信息转换
     */
    public static PlaybackRecord toVipData(UserInfoV1Vip data) {
        // Returns null for null input; otherwise copies the five membership fields one to one.
        PlaybackRecord userInfoV1Vip = null;
        if (data != null) {
            userInfoV1Vip = new PlaybackRecord();
            userInfoV1Vip.status = data.status;
            userInfoV1Vip.hintLine = data.hintLine;
            userInfoV1Vip.vipCate = data.vipCate;
            userInfoV1Vip.openUid = data.openUid;
            userInfoV1Vip.endTime = data.endTime;
        }
        return userInfoV1Vip;
    }

    /**
     * 转换列表属性
     */
    private static VideoInfo.ExtraInfo toControlData(PlayerV1 ksPlayerData) {
        VideoInfo.ExtraInfo extraInfo = new VideoInfo.ExtraInfo();
        // Starts unavailable so every early return below reports no neighbours.
        extraInfo.available = false;
        if (null == ksPlayerData
                || null == ksPlayerData.control
                || (ksPlayerData.control.prev == null
                && ksPlayerData.control.next == null)) {
            return extraInfo;
        }
        // Either neighbour may be absent; the missing side's fields stay unset while available
        // still turns true.
        if (null != ksPlayerData.control.prev) {
            extraInfo.prevPlayerId = ksPlayerData.control.prev.playerId;
            extraInfo.prevVideoId = ksPlayerData.control.prev.videoId;
            extraInfo.prevCutType = ksPlayerData.control.prev.cutType;
        }
        if (null != ksPlayerData.control.next) {
            extraInfo.nextPlayerId = ksPlayerData.control.next.playerId;
            extraInfo.nextVideoId = ksPlayerData.control.next.videoId;
            extraInfo.nextCutType = ksPlayerData.control.next.cutType;
        }
        extraInfo.available = true;
        return extraInfo;
    }

    /**
     * 转换下一个播放视频属性
     */
    private static VideoInfo.TipInfo toAutoPlayData(PlayerV1 ksPlayerData) {
        VideoInfo.TipInfo tipInfo = new VideoInfo.TipInfo();
        tipInfo.available = false;
        // A tip needs a non-empty title and a positive timer; e.g. a timerMS of 0 leaves available
        // false even when a next video is given.
        if (null == ksPlayerData
                || null == ksPlayerData.autoPlay
                || TextUtils.isEmpty(ksPlayerData.autoPlay.title)
                || ksPlayerData.autoPlay.timerMS <= 0) {
            return tipInfo;
        }
        // When play is missing, the tip is still marked available, carrying a title and timer but
        // no ids.
        if (null != ksPlayerData.autoPlay.play) {
            tipInfo.playerId = ksPlayerData.autoPlay.play.playerId;
            tipInfo.videoId = ksPlayerData.autoPlay.play.videoId;
            tipInfo.cutType = ksPlayerData.autoPlay.play.cutType;
        }
        tipInfo.title = ksPlayerData.autoPlay.title;
        tipInfo.timerMs = ksPlayerData.autoPlay.timerMS;
        tipInfo.available = true;
        return tipInfo;
    }

    /**
     * 转换{@link PlayerV1Source}
     * 为{@link VideoInfo}
     *
     * @param data {@link PlayerV1Source}
     * @return {@link VideoInfo}
     */
    private static VideoInfo toSourceData(Context context, PlayerV1Source data) {
        // -1 marks an unrecognised subType; the empty URL means any branch lacking its nested
        // source object falls through to null at the end.
        int videoType = -1;
        String videoUrl = "";
        String video_fallbackUrl = "";
        PlaybackRecord playbackRecord = null;
        boolean video_needVip = false;
        // Null data or an empty subType skips every branch and returns null.
        if (null != data && !TextUtils.isEmpty(data.subType)) {
            if (TextUtils.equals(data.subType, PlayerV1Source.SUBTYPE_TPLPLAYERV1SOURCEH5)) {
                videoType = 0;
                if (null != data.tplPlayerV1SourceH5) {
                    videoUrl = data.tplPlayerV1SourceH5.url;
                }
            } else if (TextUtils.equals(data.subType,
                    PlayerV1Source.SUBTYPE_TPLPLAYERV1SOURCEORIGIN)) {
                videoType = 1;
                if (null != data.tplPlayerV1SourceOrigin) {
                    if(!TextUtils.isEmpty(data.tplPlayerV1SourceOrigin.data)){
                        // For origin sources the URL is not read directly but produced by the
                        // native ImageRender from the data string using the application's assets,
                        // so context must be non-null here; empty data leaves the URL empty.
                        videoUrl = ImageRender.getInstance().getImageRenderData(context.getApplicationContext().getAssets(),data.tplPlayerV1SourceOrigin.data);
                    }
                }
            } else if (TextUtils.equals(data.subType,
                    PlayerV1Source.SUBTYPE_TPLPLAYERV1SOURCESDKLETV)) {
                videoType = 4;
                if (null != data.tplPlayerV1SourceSDKLetv) {
                    videoUrl = data.tplPlayerV1SourceSDKLetv.sdkUrl;
                    video_fallbackUrl = data.tplPlayerV1SourceSDKLetv.fallbackUrl;
                }
            } else if (TextUtils.equals(data.subType,
                    PlayerV1Source.SUBTYPE_TPLPLAYERV1SOURCESDKPPTV)) {
                videoType = 3;
                if (null != data.tplPlayerV1SourceSDKPPTV) {
                    videoUrl = data.tplPlayerV1SourceSDKPPTV.sdkUrl;
                    video_fallbackUrl = data.tplPlayerV1SourceSDKPPTV.fallbackUrl;
                }
            } else if (TextUtils.equals(data.subType,
                    PlayerV1Source.SUBTYPE_TPLPLAYERV1SOURCESDKBESTV)) {
                videoType = 5;
                if (null != data.tplPlayerV1SourceSDKBestv) {
                    videoUrl = data.tplPlayerV1SourceSDKBestv.sdkUrl;
                    video_fallbackUrl = data.tplPlayerV1SourceSDKBestv.fallbackUrl;
                    video_needVip = data.tplPlayerV1SourceSDKBestv.needVip;
                    // Only Bestv sources can require membership, and the record is built only when
                    // needVip is set; a null vipInfo still leaves it null.
                    if(video_needVip){
                        playbackRecord = toVipData(data.tplPlayerV1SourceSDKBestv.vipInfo);
                    }
                }
            }
            // Both a known type and a non-empty URL are required; e.g. an SDK source whose sdkUrl
            // is empty yields null even if it has a fallbackUrl.
            if (videoType != -1 && !TextUtils.isEmpty(videoUrl)) {
                VideoInfo sourceData = new VideoInfo(videoType, videoUrl);
                sourceData.subType = data.subType;
                // An empty fallback is not copied, leaving the value VideoInfo already holds in
                // place.
                if (!TextUtils.isEmpty(video_fallbackUrl)) {
                    sourceData.fallbackUrl = video_fallbackUrl;
                }
                sourceData.needVip = video_needVip;
                sourceData.playbackRecord = playbackRecord;
                return sourceData;
            }
        }
        return null;
    }
}
