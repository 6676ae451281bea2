/*
 * Parses the play-info JSON into a PlayInfo by running four steps against one root object: video
 * details from videoInfo, stream files, pay info and ad info. The steps share the playInfo field,
 * which parsePlayInfo replaces with a new object on each call. Order matters because
 * parseVideoFile and parsePayInfo read playInfo.video, which parseVideo sets, to choose the pay
 * flag and the default pay status. Stream URLs are built through UrlAddressParser, with one new
 * instance per stream key.
 */
package com.letv.sdk.parser;

import com.letv.sdk.entity.PlayInfo;
import com.letv.sdk.entity.VideoBean;
import com.letv.sdk.entity.VideoFile;
import com.letv.sdk.utils.Logger;
import com.letv.sdk.utils.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 播放信息解析器<br>
 * 
 */
public class VideoInfoParser extends PlayerItemCreator {
    /** 返回播放信息 */
    private PlayInfo playInfo;

    @Override
    protected Object parse(Object object) throws Exception {
        return parsePlayInfo((JSONObject) object);
    }

    @Override
    protected Object parse(JSONObject jsonObj) throws Exception {
        return parsePlayInfo(jsonObj);
    }

    protected PlayInfo parsePlayInfo(JSONObject jsonObj) throws Exception {
        // A null root yields null and leaves the playInfo field holding the previous call's
        // result.
        if (null == jsonObj) return null;

        playInfo = new PlayInfo();

        // parseVideo must run first, because parseVideoFile takes the pay flag from the video it
        // stores and parsePayInfo takes the default status from it; the other three steps all read
        // the root object itself.
        parseVideo(jsonObj.optJSONObject("videoInfo"));
        parseVideoFile(jsonObj);
        parsePayInfo(jsonObj);
        parseAdInfo(jsonObj);

        return playInfo;
    }

    /**
     * Copies the videoInfo fields into a new VideoBean and assigns it to playInfo.video only at
     * the end, so when isNull rejects videoInfo, playInfo.video is not assigned.
     */
    private void parseVideo(JSONObject videoJobj) {
        if (isNull(videoJobj)) return;

        VideoBean video = new VideoBean();
        video.vid = getLong(videoJobj, "vid");
        video.pid = getLong(videoJobj, "pid");
        video.cid = getInt(videoJobj, "cid");
        video.nameCn = getString(videoJobj, "nameCn");
        video.subTitle = getString(videoJobj, "subTitle");
        video.singer = getString(videoJobj, "singer");
        video.guest = getString(videoJobj, "guest");
        video.btime = getLong(videoJobj, "btime");
        video.etime = getLong(videoJobj, "etime");
        video.duration = getLong(videoJobj, "duration");
        video.mid = getString(videoJobj, "mid");
        video.episode = getString(videoJobj, "episode");
        video.porder = getString(videoJobj, "porder");
        video.pay = getInt(videoJobj, "pay");
        video.albumPay = getInt(videoJobj, "album_pay");
        video.download = getInt(videoJobj, "download");

        JSONObject picAllObj = getJSONObject(videoJobj, "picAll");
        if (!isNull(picAllObj)) {
            // Only one of the 200*150, 120*90 and 300*300 pictures is kept, in that priority: with
            // both 200*150 and 120*90 present, only pic200_150 is set. 320*200 is checked
            // separately.
            if (has(picAllObj, "200*150")) {
                video.pic200_150 = getString(picAllObj, "200*150");
            } else if (has(picAllObj, "120*90")) {
                video.pic120_90 = getString(picAllObj, "120*90");
            } else if (has(picAllObj, "300*300")) {
                video.pic300_300 = getString(picAllObj, "300*300");
            }
            if (has(picAllObj, "320*200")) {
                video.pic320_200 = getString(picAllObj, "320*200");
            }
        }

        video.play = getInt(videoJobj, "play");// 是否拥有播放权
        video.jump = getInt(videoJobj, "jump");
        video.jumptype = getString(videoJobj, "jumptype");
        video.openby = getInt(videoJobj, "openby");
        video.jumpLink = getString(videoJobj, "jumplink");
        video.brList = getString(videoJobj, "brList");
        video.videoTypeKey = getString(videoJobj, "videoTypeKey");
        video.videoType = getString(videoJobj, "videoType");
        video.controlAreas = getString(videoJobj, "controlAreas");
        video.disableType = getInt(videoJobj, "disableType");
        video.isDanmaku = SystemUtils.parseFlag(getString(videoJobj, "isDanmaku"));
        // 普通投票统计
        video.allowVote = getInt(videoJobj, "allowVote");
        video.voteType = getString(videoJobj, "voteType");
        Logger.log("janedoe", "普通解析是否允许投票 : " + video.allowVote + "  投票类型:" + video.voteType);
        video.isComm = getInt(videoJobj, "isComm");
        video.votePoptext = getString(videoJobj, "votePopText");
        video.playMark = getString(videoJobj, "playMark");
        Logger.log("johndoe", "videobeanparser video.playMark:" + video.playMark);
        JSONArray arrWatchingFocus = getJSONArray(videoJobj, "watchingFocus");
        // Each array element becomes a WatchingFocus in array order, with pic mapped to picUrl and
        // time to timeDot; optString and optInt give empty text and 0 for missing keys.
        if (arrWatchingFocus != null && arrWatchingFocus.length() > 0) {
            ArrayList<VideoBean.WatchingFocus> focuss = new ArrayList<VideoBean.WatchingFocus>();
            int length = arrWatchingFocus.length();
            for (int i = 0; i < length; i++) {
                JSONObject focusObj = getJSONObjectAt(arrWatchingFocus, i);
                VideoBean.WatchingFocus watchingFocus = new VideoBean.WatchingFocus();
                watchingFocus.desc = focusObj.optString("desc");
                watchingFocus.id = focusObj.optInt("id");
                watchingFocus.picUrl = focusObj.optString("pic");
                watchingFocus.timeDot = focusObj.optString("time");
                focuss.add(watchingFocus);
            }

            if (focuss.size() > 0) {
                video.watchingFocusList = focuss;
            }
        }

        // Read with optString, so an absent drmFlag becomes an empty string.
        video.drmFlag = videoJobj.optString("drmFlag");

        JSONObject posterObj = getJSONObject(videoJobj, "poster");
        if (!isNull(posterObj)) {
            video.poster960_540 = getString(posterObj, "960*540");
            video.poster1080_608 = getString(posterObj, "1080*608");
        }

        playInfo.video = video;
    }

    /**
     * Copies every key of a JSON object into a String map through optString, so nested values
     * become their JSON text. An object with no keys gives null rather than an empty map, and
     * callers store that result directly.
     */
    private HashMap<String, String> toMap(JSONObject object) {
        Iterator<?> iterable = object.keys();
        HashMap<String, String> map = null;

        if (iterable.hasNext()) {
            map = new HashMap<String, String>();
        }

        while (iterable.hasNext()) {
            String key = (String) iterable.next();
            map.put(key, object.optString(key));
        }
        return map;
    }

    /**
     * Receives the root object, not videofile, because country, message, streamLevel and videofile
     * all sit at the top level.
     */
    private void parseVideoFile(JSONObject fileJObj) {
        VideoFile videoFile = new VideoFile();
        // isIpEnable is false exactly when the inherited responseStatus is 6. With status 6 and a
        // message present, only the message is stored; otherwise streams are parsed whenever
        // videofile exists.
        videoFile.isIpEnable = responseStatus != 6;
        videoFile.country = getString(fileJObj, "country");
        if (has(fileJObj, "message") && responseStatus == 6) {
            videoFile.message = getString(fileJObj, "message");
        } else if (has(fileJObj, "videofile")) {
            JSONObject decliObj = getJSONObject(fileJObj, "streamLevel");
            if (decliObj != null) {
                // Only the status text "1" marks the stream as declined; any other value gives
                // false.
                videoFile.isDeclineStream = "1".equals(getString(decliObj, "status"));
                videoFile.setStreamLevel(getString(decliObj, "level"));
            }
            JSONObject vFileObj = getJSONObject(fileJObj, "videofile");
            videoFile.mmsid = getString(vFileObj, "mmsid");
            videoFile.status = getString(vFileObj, "status");
            videoFile.currentRate = getString(vFileObj, "currentRate");
            if (has(vFileObj, "subtitle")) {
                videoFile.subtitleMap = toMap(vFileObj.optJSONObject("subtitle"));
            }

            if (has(vFileObj, "defSubTrack")) {
                videoFile.defaultSubtitleMap = toMap(vFileObj.optJSONObject("defSubTrack"));
            }

            if (has(vFileObj, "defAudioTrack")) {
                videoFile.defaultAudioTrackMap = toMap(vFileObj.optJSONObject("defAudioTrack"));
            }

            // Each stream key is parsed by a fresh UrlAddressParser into a fixed slot, and the
            // normal slots 0 to 4 hold 180, 350, 1000, 1300 and 720p. Every address array
            // therefore needs at least five slots.
            JSONObject streamObj = getJSONObject(vFileObj, "infos");

            // The pay flag comes from video.needPay() when parseVideo stored a video and is false
            // otherwise; it sets pay=1 or pay=0 in every non-DRM URL.
            boolean isCharge = (this.playInfo.video != null && this.playInfo.video.needPay());

            // 普通视频
            videoFile.normalAddressArr[0] = new UrlAddressParser(isCharge).parseAddress(getJSONObject(streamObj, "mp4_180"));
            videoFile.normalAddressArr[1] = new UrlAddressParser(isCharge).parseAddress(getJSONObject(streamObj, "mp4_350"));
            videoFile.normalAddressArr[2] = new UrlAddressParser(isCharge).parseAddress(getJSONObject(streamObj, "mp4_1000"));
            videoFile.normalAddressArr[3] = new UrlAddressParser(isCharge).parseAddress(getJSONObject(streamObj, "mp4_1300"));
            videoFile.normalAddressArr[4] = new UrlAddressParser(isCharge).parseAddress(getJSONObject(streamObj, "mp4_720p"));
            // 杜比视频
            videoFile.dolbyAddressArr[2] = new UrlAddressParser(isCharge).parseAddress(getJSONObject(streamObj, "mp4_800_db"));
            // Dolby streams fill slots 2 to 4 only (800, 1300 and 720p); slots 0 and 1 are not
            // assigned here.
            videoFile.dolbyAddressArr[3] = new UrlAddressParser(isCharge).parseAddress(getJSONObject(streamObj, "mp4_1300_db"));
            videoFile.dolbyAddressArr[4] = new UrlAddressParser(isCharge).parseAddress(getJSONObject(streamObj, "mp4_720p_db"));
            // 全景视频
            videoFile.panoramaAddressArr[1] = new UrlAddressParser(isCharge).parseAddress(getJSONObject(streamObj, "mp4_350_360"));
            videoFile.panoramaAddressArr[2] = new UrlAddressParser(isCharge).parseAddress(getJSONObject(streamObj, "mp4_800_360"));
            // Slot 2 falls back to mp4_1000_360 when parseAddress returns null for mp4_800_360;
            // panorama slot 0 is not assigned.
            if (videoFile.panoramaAddressArr[2] == null) {
                videoFile.panoramaAddressArr[2] = new UrlAddressParser(isCharge).parseAddress(getJSONObject(streamObj,
                        "mp4_1000_360"));
            }
            videoFile.panoramaAddressArr[3] = new UrlAddressParser(isCharge).parseAddress(getJSONObject(streamObj, "mp4_1300_360"));
            // DRM视频
            videoFile.drmAddressArr[0] = new UrlAddressParser(isCharge, true)
                    .parseAddress(getJSONObject(streamObj, "drm_180_marlin"));
            // DRM URLs are parsed with keepRawUrl true, so they are stored exactly as received,
            // without format, expect, hwtype or pay parameters.
            videoFile.drmAddressArr[1] = new UrlAddressParser(isCharge, true)
                    .parseAddress(getJSONObject(streamObj, "drm_350_marlin"));
            videoFile.drmAddressArr[2] = new UrlAddressParser(isCharge, true)
                    .parseAddress(getJSONObject(streamObj, "drm_800_marlin"));
            videoFile.drmAddressArr[3] = new UrlAddressParser(isCharge, true)
                    .parseAddress(getJSONObject(streamObj, "drm_1300_marlin"));
            videoFile.drmAddressArr[4] = new UrlAddressParser(isCharge, true)
                    .parseAddress(getJSONObject(streamObj, "drm_720p_marlin"));
            // 不区分播放类型
            videoFile.mp4_180 = new UrlAddressParser(isCharge).parseAddress(getJSONObject(streamObj, "mp4_180"));
            // These fields parse the same keys again, giving separate StreamAddress objects with
            // the same content as the array slots.
            videoFile.mp4_350 = new UrlAddressParser(isCharge).parseAddress(getJSONObject(streamObj, "mp4_350"));
            videoFile.mp4_1000 = new UrlAddressParser(isCharge).parseAddress(getJSONObject(streamObj, "mp4_1000"));
            videoFile.mp4_1300 = new UrlAddressParser(isCharge).parseAddress(getJSONObject(streamObj, "mp4_1300"));
            videoFile.mp4_800_db = new UrlAddressParser(isCharge).parseAddress(getJSONObject(streamObj, "mp4_800_db"));
            videoFile.mp4_1300_db = new UrlAddressParser(isCharge).parseAddress(getJSONObject(streamObj, "mp4_1300_db"));
            videoFile.mp4_720p_db = new UrlAddressParser(isCharge).parseAddress(getJSONObject(streamObj, "mp4_720p_db"));

        }
        // Assigned on every path, so playInfo.videoFile is set even when neither the message
        // branch nor the videofile branch ran.
        playInfo.videoFile = videoFile;
    }

    /**
     * Reads payInfo from the root; when isNull rejects it, playInfo.payInfo is not assigned.
     */
    private void parsePayInfo(JSONObject payInfoJObj) {
        JSONObject jsonPay = getJSONObject(payInfoJObj, "payInfo");
        if (!isNull(jsonPay)) {
            // the payload carries tokens and user ids, so it is not logged
            Logger.log("janedoe", "payInfo data received");
            com.letv.sdk.entity.PayInfo payInfo = new com.letv.sdk.entity.PayInfo();
            // A missing status defaults to 0 when the parsed video has a non-zero pay value and to
            // 1 otherwise; for example, video.pay = 1 gives 0.
            payInfo.status = jsonPay.optInt("status", this.playInfo.video != null && this.playInfo.video.pay != 0 ? 0 : 1);
            payInfo.isOpenTVOD = jsonPay.optInt("isOpenTVOD");// 是否开通tvod(单次付费)[int] 0=未开通 1=开通
            payInfo.uid = jsonPay.optString("uid");
            JSONObject values = jsonPay.optJSONObject("values");
            if (!isNull(values)) {
                payInfo.token = values.optString("token");
                // ticketType, ticketSize and chargetType default to -1 when absent, and the other
                // numbers default to 0.
                payInfo.ticketType = values.optInt("ticketType", -1);
                payInfo.id = values.optInt("id");
                payInfo.vipTicketSize = values.optInt("ticketSize", -1);
                payInfo.isUserBought = values.optInt("isUserBought");
                payInfo.isForbidden = values.optString("isForbidden");
                payInfo.validDays = values.optString("validDays");
                payInfo.chargetType = values.optInt("chargetType", -1);
                payInfo.price = values.optString("price");
                // For an opened TVOD the trial time comes from values and is capped at 590, so 600
                // becomes 590 while 300 stays. chargetType is reread with a default of 0 instead
                // of -1.
                if (payInfo.isOpenTVOD == 1) {
                    payInfo.tryLookTime = values.optInt("tryLookTime") <= 590 ? values.optInt("tryLookTime") : 590;
                    payInfo.chargetType = values.optInt("chargetType", 0);
                }
            }

            JSONObject chargeInfo = jsonPay.optJSONObject("chargeInfo");
            if (!isNull(chargeInfo)) {
                // chargeInfo supplies the trial time, with the same 590 cap, only when isOpenTVOD
                // is 0; an isOpenTVOD other than 0 or 1 gets no trial time here.
                if (payInfo.isOpenTVOD == 0) {
                    payInfo.tryLookTime = chargeInfo.optInt("tryLookTime") <= 590 ? chargeInfo.optInt("tryLookTime") : 590;
                }
            }
            playInfo.payInfo = payInfo;
        }
    }

    /**
     * Stores an AdInfo only when the root has adInfo and isNull accepts it; its three fields use
     * optString, so missing ones become empty strings.
     */
    private void parseAdInfo(JSONObject adInfoObj) {
        if (has(adInfoObj, "adInfo")) {
            JSONObject adInfo = getJSONObject(adInfoObj, "adInfo");
            if (isNull(adInfo)) return;

            PlayInfo.AdInfo adInfoBean = new PlayInfo.AdInfo();
            adInfoBean.errCode = adInfo.optString("errCode");
            adInfoBean.adData = adInfo.optString("adData");
            adInfoBean.arkId = adInfo.optString("arkId");
            playInfo.adInfo = adInfoBean;
        }
    }
}
