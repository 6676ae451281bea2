/*
 * Mutable description of one video for playback and reporting: source type and url, display text,
 * reporting identifiers, retry and autoplay flags, the available modes, a playback record and
 * optional tip and extra data. isEmpty decides when there is no video: a null object, sourceType
 * -1 or an empty url, and PlayerStatistics skips every report in that case. modeData starts as an
 * empty PlayerModes, so it is non-null on a new instance.
 */
package com.baidu.ks.library.ksplayer.b;

import android.text.TextUtils;

public class VideoInfo {

    public VideoInfo(int mSourceType, String mVideoUrl) {
        this.sourceType = mSourceType;
        this.videoUrl = mVideoUrl;
    }

    public int sourceType;
    public String videoUrl;

    public int videoDuration;
    public String coverUrl;
    public String title;
    public String description;

    public String sourceName;
    public String videoId;

    public TipInfo tipInfo;

    public long startTime;

    public String page;
    public String playerId;
    public String pdId;
    public String topicId;
    public int retryCount;
    public boolean autoPlay;
    public boolean completed;
    public String sext;
    public String subType;
    public PlayerModes modeData = new PlayerModes();
    public PlaybackRecord playbackRecord;
    public ExtraInfo extraInfo;

    public static boolean isEmpty(VideoInfo videoInfo) {
        if (videoInfo == null || videoInfo.sourceType == -1
                || TextUtils.isEmpty(videoInfo.videoUrl)) {
            return true;
        }
        return false;
    }

    public static class TipInfo {
        public boolean enabled = true;
        public boolean visible;

        public int type;
        public int duration;

        public String message;
        public String buttonText;
        public String title;

        /**
         * Both flags must be set; enabled defaults to true, so normally visible alone decides.
         */
        public boolean isActive() {
            return enabled && visible;
        }
    }

    public static class ExtraInfo {
        public int level;
        public boolean enabled;
        public String name;
        public String tag;
        public String desc;
        public String label;
        public int count;
    }

}
