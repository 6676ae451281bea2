/*
 * Holds the parameters for playing one video: the player type and source address, clarity and
 * stream settings, advertising details and fields kept for statistics. Callers fill in and read
 * the public fields directly, and no method checks them. isInvalid is the one shared check, and it
 * looks only at the player type and source address.
 */
package com.baidu.ks.library.ksplayer.info;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.baidu.ks.library.ksplayer.b.PlayerModes;

public class VideoPlayInfo {
    // 播放器类型
    public int playerType;

    public ArrayMap<Integer, Integer> clarityMap;

    // 资源地址
    public String sourceUrl;

    public String referer;

    // 本地
    public boolean isLocal;

    // 广告信息
    public boolean hasAd;

    public int duration;

    public String pageUrl;
    public String shareUrl;

    public VipInfo extra;

    public String videoName;

    public StreamInfo streamInfo;

    /**
     * Created with the object, so it is non-null unless a caller assigns null.
     */
    public PlayerModes playerConfig = new PlayerModes();

    public AdInfo adInfo;

    public String vid;
    public String token;
    public String logoUrl;

    public int retryCount;

    public long startTime;

    public String playUrl;
    public String title;
    public String subtitle;
    public String coverUrl;
    public String tag;

    /**
     * Set by the callers for statistics: the source's subtype, its stat extension, the page and
     * list that play it, and the list's stat tags.
     */
    public String subType;
    public String extInfo;
    public String pageType;
    public String fromPage;
    public String statTag1;
    public String statTag2;
    public String statTag3;
    public String statTag4;

    public VideoPlayInfo(int playerType, String sourceUrl) {
        this.playerType = playerType;
        this.sourceUrl = sourceUrl;
    }

    /**
     * True for a null object, a player type of -1, or a null or empty source address. The other
     * fields may still be unset when this returns false.
     */
    public static boolean isInvalid(VideoPlayInfo playInfo) {
        return playInfo == null ||
                playInfo.playerType == -1 ||
                TextUtils.isEmpty(playInfo.sourceUrl);
    }

    public static class StreamInfo {
        public boolean enabled;
        public String host;
        public int port;
        public String user;
        public String password;
        public String path;
        public int timeout;
    }

    public static class AdInfo {
        public String url;
        public int position;
        public int duration;
        public String link;
        public String title;
        public boolean required;
        /**
         * Defaults to true while required defaults to false, so a new AdInfo is not showable.
         */
        public boolean skippable = true;

        /**
         * Needs both flags. With skippable left at its default, the result follows required alone.
         */
        public boolean isShowable() {
            return skippable && required;
        }
    }
}
