/*
 * Sends player analytics events through Statistics: each public report method builds a base
 * parameter map from a VideoInfo, adds its own keys and posts one named event. The base map comes
 * from buildParams, which returns null for an empty VideoInfo and otherwise copies only the
 * non-empty fields, so every method returns without reporting when that map is null or empty.
 * Progress reporting keeps class-wide static state shared by all callers: resetProgressSession
 * must run at the start of each video so reportProgress begins from the first bucket and uses the
 * right mode.
 */
package com.baidu.ks.library.ksplayer.c;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.baidu.ks.library.ksplayer.b.VideoInfo;
import com.baidu.ks.statistics.Statistics;

import java.text.DecimalFormat;
import java.util.HashMap;

public class PlayerStatistics {
    private static final int PERCENT_STEP = 10;
    /**
     * Chooses percent buckets (true) or per-minute reports (false) in reportProgress; set by
     * resetProgressSession.
     */
    private static boolean reportEnabledForShortVideo = true;
    /**
     * Next whole minute of play that triggers a report in per-minute mode.
     */
    private static int reportTime = 1;
    /**
     * Next percent bucket, a multiple of PERCENT_STEP starting at 10, that triggers a report in
     * percent mode.
     */
    private static int reportPercent = 10;

    public static void reportPlayStartDuration(VideoInfo videoInfo, long duration) {
        HashMap<String, String> params = buildParams(videoInfo, 0, 0);
        if (params == null || params.isEmpty()) {
            return;
        }
        params.put("duration", String.valueOf(duration));
        params.put("sub_type", videoInfo.subType);
        Statistics.onState("player_start_duration", params);
    }

    public static void reportPlayClick(VideoInfo videoInfo, int retryCount, int sessionId,
                                       boolean isAutoPlay) {
        HashMap<String, String> params = buildParams(videoInfo, retryCount, sessionId);

        if (params == null || params.isEmpty()) {
            return;
        }

        params.put("is_autoplay", isAutoPlay ? "1" : "0");
        Statistics.onClick("video_play", params);
    }

    public static void reportPlayError(VideoInfo videoInfo, int retryCount, int sessionId,
                                       String errorType) {

        HashMap<String, String> params = buildParams(videoInfo, retryCount, sessionId);
        if (params == null || params.isEmpty()) {
            return;
        }
        params.put("ept_reason", errorType);
        params.put("sub_type", videoInfo.subType);
        Statistics.onEpt("video_error", params);
    }

    public static void reportCustomClick(VideoInfo videoInfo, String event, String key, String
            value) {
        HashMap<String, String> params = buildParams(videoInfo, 0, 0);
        if (params == null || params.isEmpty()) {
            return;
        }
        params.put(key, value);
        Statistics.onClick(event, params);
    }

    public static void reportCustomClickWithParams(VideoInfo videoInfo, String event,
                                                   ArrayMap<String, String> params) {
        HashMap<String, String> existParams = buildParams(videoInfo, 0, 0);
        if (existParams == null || existParams.isEmpty()) {
            return;
        }
        // Caller keys are copied after the base keys, so a caller value replaces a base value with
        // the same key.
        if (params != null && !params.isEmpty()) {
            for (int i = 0; i < params.size(); i++) {
                existParams.put(params.keyAt(i), params.valueAt(i));
            }
        }
        Statistics.onClick(event, existParams);
    }

    public static void reportPlayEnd(VideoInfo videoInfo, int retryCount, int sessionId, long
            totalTime, boolean completed) {
        HashMap<String, String> params = buildParams(videoInfo, retryCount, sessionId);
        if (params == null || params.isEmpty()) {
            return;
        }

        params.put("play_duration", String.valueOf(totalTime));
        params.put("video_duration", String.valueOf(videoInfo.videoDuration));
        params.put("is_completed", completed ? "1" : "0");

        Statistics.onState("video_play_duration", params);
    }

    public static void resetProgressSession(long totalTime) {
        // Integer division: percent mode when a tenth of the total is at most one minute, so
        // totals up to about ten minutes; 300000 ms gives 30000 (percent mode), 1200000 ms gives
        // 120000 (per-minute mode).
        reportEnabledForShortVideo = totalTime / PERCENT_STEP <= 60 * 1000;
        reportTime = 1;
        reportPercent = 10;
    }

    public static void reportProgress(VideoInfo videoInfo, int retryCount, int sessionId,
                                      long progressTime, long totalTime) {
        if (reportEnabledForShortVideo) {
            // Floors the played fraction to a multiple of 10: 37% gives 3.7, cast to 3, times 10
            // is 30.
            int progressPercent = (int) (ratio(progressTime, totalTime) * 10f) * PERCENT_STEP;
            if (progressPercent >= reportPercent) {

                // Jumps past missed buckets instead of reporting each one: expecting 10 and now at
                // 40, it reports 40 and next expects 50. At 20 while expecting 10 the gap is only
                // 10, so 10 is reported now and 20 on a later call.
                if (progressPercent - PERCENT_STEP > reportPercent) {
                    reportPercent = progressPercent;
                }

                reportDuration(videoInfo, retryCount, sessionId, String.valueOf
                                (progressTime),
                        String.valueOf(reportPercent == 95 ? 100 : reportPercent));
                // Advances so the same bucket is never reported twice.
                reportPercent += PERCENT_STEP;
            }

        } else {
            // Whole minutes played: 150000 ms is 2.5, truncated to 2.
            int curReportTime = (int) (progressTime / 1000f / 60f);
            if (curReportTime >= reportTime) {

                // Skipped minutes collapse as in percent mode: expecting 1 and now at 2, it
                // reports now and next expects 3.
                if (curReportTime > reportTime) {
                    reportTime = curReportTime;
                }
                reportTime++;

                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                // Percent of the total with two decimals: 150000 of 1200000 gives 12.50.
                String percent = decimalFormat.format(progressTime * 100f / totalTime);
                reportDuration(videoInfo, retryCount, sessionId, String.valueOf(progressTime),
                        percent);
            }
        }
    }

    private static void reportDuration(VideoInfo videoInfo, int retryCount, int sessionId,
                                       String playTime, String percent) {

        HashMap<String, String> params = buildParams(videoInfo, retryCount, sessionId);
        if (params == null || params.isEmpty()) {
            return;
        }
        params.put("player_time_ms", playTime);
        params.put("player_percent", percent);
        Statistics.onState("video_duration", params);
    }

    /**
     * Returns null for an empty VideoInfo (null, sourceType -1 or empty url), which makes every
     * caller skip its report.
     */
    private static HashMap<String, String> buildParams(VideoInfo videoInfo,
                                                       int retryCount, int sessionId) {
        HashMap<String, String> params;
        if (VideoInfo.isEmpty(videoInfo)) {
            params = null;
        } else {
            params = buildParamMap(videoInfo.page, videoInfo.playerId, videoInfo.videoId,
                    videoInfo.pdId, videoInfo.topicId, retryCount, sessionId,
                    videoInfo.sourceType, videoInfo.videoUrl, videoInfo.sext);
        }
        return params;
    }

    /**
     * Each key is added only when its value is non-empty or positive, so absent fields are left
     * out of the event rather than sent blank; sourceType 2 also adds is_optimized and the video
     * url.
     */
    private static HashMap<String, String> buildParamMap(String page, String playerId, String
            videoId, String pdId, String topicId, int retryCount, int sessionId, int sourceType,
                                                         String videoUrl, String sext) {
        HashMap<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(page)) {
            params.put("page", page);
        }

        if (!TextUtils.isEmpty(playerId)) {
            params.put("player_id", playerId);
        }

        if (!TextUtils.isEmpty(videoId)) {
            params.put("video_id", videoId);
        }
        if (!TextUtils.isEmpty(pdId)) {
            params.put("pd_id", pdId);
        }
        if (!TextUtils.isEmpty(topicId)) {
            params.put("topic_id", topicId);
        }
        if (retryCount > 0) {
            params.put("play_times", String.valueOf(retryCount));
        }
        if (sessionId > 0) {
            params.put("player_session", String.valueOf(sessionId));
        }
        if (!TextUtils.isEmpty(sext)) {
            params.put("sext", sext);
        }
        if (sourceType == 2) {
            params.put("is_optimized", "1");
            if (!TextUtils.isEmpty(videoUrl)) {
                params.put("video_url", videoUrl);
            }
        }
        return params;
    }

    /**
     * Float division of played time by total time: 37000 of 100000 gives 0.37.
     */
    private static float ratio(long progressTime, long totalTime) {
        return (progressTime * 1.0f) / totalTime;
    }

    private static long percentOf(int progressPercent, long totalTime) {
        return (long) ((progressPercent / 100f) * totalTime);
    }


}
