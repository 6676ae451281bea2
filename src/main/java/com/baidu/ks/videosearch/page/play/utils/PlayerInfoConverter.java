/*
 * Converts a V1 player response and its nested VIP data into the player library's VideoPlayInfo
 * and VipInfo objects. toPlayerInfo first builds the playback core through buildSourceInfo, which
 * picks a numeric player type and a URL from the source variant that subType names. Only when that
 * result passes the VideoPlayInfo.isInvalid check are the top-level fields, the auto-play info and
 * the prev/next control info filled in. All methods are static and keep no state, and a null
 * response or VIP record yields null.
 */
package com.baidu.ks.videosearch.page.play.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.baidu.ks.library.ksplayer.info.VideoPlayInfo;
import com.baidu.ks.library.ksplayer.info.VipInfo;
import com.baidu.ks.network.MiguResolutionItem;
import com.baidu.ks.network.PlayerV1;
import com.baidu.ks.network.PlayerV1Source;
import com.baidu.ks.network.UserInfoV1Vip;

public class PlayerInfoConverter {

    /**
     * 将V1版播放器结构转换为播放器内部数据类型
     */
    public static VideoPlayInfo toPlayerInfo(Context context, PlayerV1 playerV1) {
        VideoPlayInfo playerInfo = null;
        // A null playerV1 returns null; otherwise fields are copied only after the source check
        // passes, so they are never set on an object that isInvalid rejects.
        if (playerV1 != null) {
            playerInfo = buildSourceInfo(context, playerV1.source);
            if (!VideoPlayInfo.isInvalid(playerInfo)) {
                playerInfo.title = playerV1.playerId;
                playerInfo.videoName = playerV1.title;
                playerInfo.playUrl = playerV1.displayUrl;
                playerInfo.duration = playerV1.durationMS;
                playerInfo.referer = playerV1.hintLine;
                playerInfo.adInfo = buildAutoPlayInfo(playerV1);
                playerInfo.streamInfo = buildControlInfo(playerV1);
                // hasAd is true only when hasShare is exactly 1; 0, 2 or any other value gives
                // false.
                playerInfo.hasAd = playerV1.hasShare == 1;
                playerInfo.extInfo = playerV1.sExt;
            }
        }
        return playerInfo;
    }

    /**
     * 将V1版VIP信息结构转换为播放器内部数据类型
     */
    public static VipInfo toVipInfo(UserInfoV1Vip userInfoV1Vip) {
        // A field-by-field copy; buildSourceInfo uses it for the VIP record of sources that need
        // VIP, and a null record gives null.
        VipInfo result = null;
        if (userInfoV1Vip != null) {
            result = new VipInfo();
            result.status = userInfoV1Vip.status;
            result.hintLine = userInfoV1Vip.hintLine;
            result.vipCate = userInfoV1Vip.vipCate;
            result.openUid = userInfoV1Vip.openUid;
            result.endTime = userInfoV1Vip.endTime;
        }
        return result;
    }

    /**
     * The prev entry fills host, path and port, the next entry fills user, password and timeout,
     * and enabled becomes true when at least one of them exists. For example, with only next
     * present, host, path and port keep their defaults while enabled is still true; with neither,
     * the object is returned with enabled false rather than null.
     */
    private static VideoPlayInfo.StreamInfo buildControlInfo(PlayerV1 playerV1) {
        VideoPlayInfo.StreamInfo streamInfo = new VideoPlayInfo.StreamInfo();
        streamInfo.enabled = false;
        if (playerV1 != null && playerV1.control != null
                && (playerV1.control.prev != null || playerV1.control.next != null)) {
            if (playerV1.control.prev != null) {
                streamInfo.host = playerV1.control.prev.playerId;
                streamInfo.path = playerV1.control.prev.videoId;
                streamInfo.port = playerV1.control.prev.cutType;
            }
            if (playerV1.control.next != null) {
                streamInfo.user = playerV1.control.next.playerId;
                streamInfo.password = playerV1.control.next.videoId;
                streamInfo.timeout = playerV1.control.next.cutType;
            }
            streamInfo.enabled = true;
        }

        return streamInfo;
    }

    /**
     * Auto-play is marked required only when autoPlay has a non-empty title and a positive
     * timerMS, so timerMS 0 or an empty title leaves required false. The title goes to link and
     * timerMS to position; the play entry is optional, so required can be true while title, url
     * and duration stay unset.
     */
    private static VideoPlayInfo.AdInfo buildAutoPlayInfo(PlayerV1 playerV1) {
        VideoPlayInfo.AdInfo adInfo = new VideoPlayInfo.AdInfo();
        adInfo.required = false;
        if (playerV1 != null && playerV1.autoPlay != null && !TextUtils.isEmpty(playerV1.autoPlay.title)
                && playerV1.autoPlay.timerMS > 0) {
            if (playerV1.autoPlay.play != null) {
                adInfo.title = playerV1.autoPlay.play.playerId;
                adInfo.url = playerV1.autoPlay.play.videoId;
                adInfo.duration = playerV1.autoPlay.play.cutType;
            }
            adInfo.link = playerV1.autoPlay.title;
            adInfo.position = playerV1.autoPlay.timerMS;
            adInfo.required = true;
        }
        return adInfo;
    }

    /**
     * Maps subType to a player type code: H5 0, origin 1, PPTV 3, Letv 4, Bestv 5, Migu 6; an
     * unknown or empty subType keeps -1 and the method returns null. A VideoPlayInfo is created
     * only when a type was chosen and the URL is non-empty, so a matching subType whose variant
     * object is null also yields null.
     */
    private static VideoPlayInfo buildSourceInfo(Context context, PlayerV1Source source) {
        VideoPlayInfo playInfo = null;
        String url = "";
        String token = "";
        ArrayMap<Integer, Integer> clarityMap = null;
        boolean isLocal = false;
        VipInfo vipInfo = null;
        int type = -1;

        if (source != null && !TextUtils.isEmpty(source.subType)) {
            if (TextUtils.equals(source.subType, PlayerV1Source.SUBTYPE_TPLPLAYERV1SOURCEH5)) {
                type = 0;
                if (source.tplPlayerV1SourceH5 != null) {
                    url = source.tplPlayerV1SourceH5.url;
                }
            } else if (TextUtils.equals(source.subType, PlayerV1Source.SUBTYPE_TPLPLAYERV1SOURCEORIGIN)) {
                type = 1;
                if (source.tplPlayerV1SourceOrigin != null && !TextUtils.isEmpty(source.tplPlayerV1SourceOrigin.data)) {
                    // For the origin subtype the URL is whatever ImageRender derives from the data
                    // string using the app's assets, so context must be non-null on this path;
                    // empty data leaves the URL empty and the result null.
                    url = ImageRender.getInstance().getImageRenderData(
                            context.getApplicationContext().getAssets(), source.tplPlayerV1SourceOrigin.data);
                }
            } else if (TextUtils.equals(source.subType, PlayerV1Source.SUBTYPE_TPLPLAYERV1SOURCESDKLETV)) {
                type = 4;
                if (source.tplPlayerV1SourceSDKLetv != null) {
                    url = source.tplPlayerV1SourceSDKLetv.sdkUrl;
                    // Each SDK source carries its fallbackUrl in token; an empty token is not
                    // assigned to the result later.
                    token = source.tplPlayerV1SourceSDKLetv.fallbackUrl;
                }
            } else if (TextUtils.equals(source.subType, PlayerV1Source.SUBTYPE_TPLPLAYERV1SOURCESDKPPTV)) {
                type = 3;
                if (source.tplPlayerV1SourceSDKPPTV != null) {
                    url = source.tplPlayerV1SourceSDKPPTV.sdkUrl;
                    token = source.tplPlayerV1SourceSDKPPTV.fallbackUrl;
                }
            } else if (TextUtils.equals(source.subType, PlayerV1Source.SUBTYPE_TPLPLAYERV1SOURCESDKBESTV)) {
                type = 5;
                if (source.tplPlayerV1SourceSDKBestv != null) {
                    url = source.tplPlayerV1SourceSDKBestv.sdkUrl;
                    token = source.tplPlayerV1SourceSDKBestv.fallbackUrl;
                    // needVip is stored as isLocal, and the VIP record is converted only when it
                    // is true, so extra stays null in every other case.
                    isLocal = source.tplPlayerV1SourceSDKBestv.needVip;
                    if (isLocal) {
                        vipInfo = toVipInfo(source.tplPlayerV1SourceSDKBestv.vipInfo);
                    }
                }
            } else if (TextUtils.equals(source.subType, PlayerV1Source.SUBTYPE_TPLPLAYERV1SOURCESDKMIGU)) {
                type = 6;
                if (source.tplPlayerV1SourceSDKMigu != null) {
                    url = source.tplPlayerV1SourceSDKMigu.sdkUrl;
                    token = source.tplPlayerV1SourceSDKMigu.fallbackUrl;
                    if (source.tplPlayerV1SourceSDKMigu.resolutionList != null) {
                        // Resolutions are keyed by resolutionType, and a repeated type keeps the
                        // last item's mediaCodeRate. An empty list produces an empty map, which is
                        // not attached.
                        clarityMap = new ArrayMap<>();
                        for(MiguResolutionItem item : source.tplPlayerV1SourceSDKMigu.resolutionList) {
                            clarityMap.put(item.resolutionType, item.mediaCodeRate);
                        }
                    }
                }
            }

            if (type != -1 && !TextUtils.isEmpty(url)) {
                playInfo = new VideoPlayInfo(type, url);
                playInfo.subType = source.subType;
                if (!TextUtils.isEmpty(token)) {
                    playInfo.token = token;
                }
                if (clarityMap != null && clarityMap.size() > 0) {
                    playInfo.clarityMap = clarityMap;
                }
                playInfo.isLocal = isLocal;
                playInfo.extra = vipInfo;
            }
        }
        return playInfo;
    }
}
