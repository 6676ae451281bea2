/*
 * Static helpers that build a parameter map from a VideoPlayInfo and send it to Statistics under
 * fixed event names. Each report starts from buildPlayerParams, skips sending when that map is
 * null or empty, and then adds its own keys. Progress reports share static cursor state across all
 * callers. resetProgress picks percent steps or minute steps from the video length, and
 * reportProgress emits video_duration events as playback crosses each step. resetProgress must
 * therefore run for each new video before its progress is reported.
 */
package com.baidu.ks.library.ksplayer.statistics;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.baidu.ks.library.ksplayer.info.VideoPlayInfo;
import com.baidu.ks.statistics.Statistics;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * Player 统计相关
 */
public class PlayerStatistics {
	/**
	 * When true, reportProgress reports in 10 percent steps; when false, once per whole minute.
	 */
	private static boolean useTimeBased = true;
	/**
	 * Next whole minute that will be reported in minute mode.
	 */
	private static int timeStep = 1;
	/**
	 * Next percent threshold in percent mode; it stays a multiple of 10.
	 */
	private static int percentStep = 10;
	private static final int STEP = 10;
	
	public static void reportStartDuration(VideoPlayInfo info, long duration){
		// Zeros make createParamMap omit play_times and player_session.
		HashMap<String, String> params = buildPlayerParams(info, 0, 0);
		// An empty map means no field was set, and it is dropped like invalid info.
		if (params == null || params.isEmpty()) {
			return;
		}
		params.put("duration", String.valueOf(duration));
		Statistics.onState("player_start_duration", params);
	}

	public static void reportPlayClick(VideoPlayInfo info, int playTimes, int playerSession, boolean isAutoPlay) {
		HashMap<String, String> params = buildPlayerParams(info, playTimes, playerSession);
		if (params == null || params.isEmpty()) {
			return;
		}
		params.put("is_autoplay", isAutoPlay ? "1" : "0");
		Statistics.onClick("video_play", params);
	}

	public static void reportError(VideoPlayInfo info, int playTimes, int playerSession, String errorReason) {
		HashMap<String, String> params = buildPlayerParams(info, playTimes, playerSession);
		if (params == null || params.isEmpty()) {
			return;
		}
		params.put("ept_reason", errorReason);
		Statistics.onEpt("video_error", params);
	}

	public static void reportClick(VideoPlayInfo info, String eventId,String key, String value) {
		HashMap<String, String> params = buildPlayerParams(info, 0, 0);
		if (params == null || params.isEmpty()) {
			return;
		}
		params.put(key, value);
		Statistics.onClick(eventId, params);
	}

	public static void reportClickWithExtras(VideoPlayInfo info, String eventId, ArrayMap<String, String> extras) {
		HashMap<String, String> params = buildPlayerParams(info, 0, 0);
		if (params == null || params.isEmpty()) {
			return;
		}
		if (extras != null && !extras.isEmpty()) {
			for (int i = 0; i < extras.size(); i++) {
				params.put(extras.keyAt(i), extras.valueAt(i));
			}
		}
		Statistics.onClick(eventId, params);
	}

	public static void reportPlayDuration(VideoPlayInfo info, int playTimes,
			int playerSession, long playDuration, boolean isCompleted) {
		HashMap<String, String> params = buildPlayerParams(info, playTimes, playerSession);
		if (params == null || params.isEmpty()) {
			return;
		}
		params.put("play_duration", String.valueOf(playDuration));
		// info is known to be valid here, because buildPlayerParams returned a non-empty map.
		params.put("video_duration", String.valueOf(info.duration));
		params.put("is_completed", isCompleted ? "1" : "0");
		Statistics.onState("video_play_duration", params);
	}

	public static void resetProgress(long duration){
		// Example: 300000 ms gives 30000, which is at most 60000, so percent steps are used;
		// 900000 ms gives 90000, so minute steps are used. With integer division the cut-off is
		// 600009 ms.
		useTimeBased = ((duration / STEP) <= 60000L);
		timeStep = 1;
		percentStep = 10;
	}

	public static void reportProgress(VideoPlayInfo info, int playTimes, int playerSession, long currentPosition, long duration) {

		if (useTimeBased) {
			// Floors to a multiple of 10: a ratio of 0.37 becomes 3.7, then 3, then 30. A duration
			// of 0 gives NaN (0) or an overflowed negative value, so nothing is reported.
			int percent = (int)(ratioOf(currentPosition, duration) * STEP) * STEP;//保留1小数
			if (percent < percentStep) return;
			// Example: with the threshold at 20, a seek to 70 moves the threshold to 70, which is
			// reported, and 80 is next. At exactly one step ahead (30 against 20), 20 is reported
			// first and 30 on a later call.
			if (percent - STEP > percentStep) {
				percentStep = percent;
			}
			reportDuration(info, playTimes, playerSession, String.valueOf(currentPosition),
					String.valueOf(percentStep == 95 ? 100 : percentStep));
			percentStep += STEP;
		} else {
			// Floors to whole minutes: 125000 ms is 2.08 minutes, so 2.
			float minutes = (float)currentPosition/1000F/60F;
			int time = (int) minutes;

			if (time < timeStep) {
				return;
			}

			// A forward jump resyncs the cursor to the current minute instead of reporting each
			// skipped minute.
			if (time > timeStep) {
				timeStep = time;
			}
			timeStep += 1;

			DecimalFormat df = new DecimalFormat("0.00");//格式化小数
			// Two decimals, for example 125000 of 600000 gives "20.83"; the decimal separator
			// follows the default locale.
			String percent = df.format((float) currentPosition * 100 / (float) duration);
			reportDuration(info, playTimes, playerSession, String.valueOf(currentPosition), percent);
		}
	}

	private static void reportDuration(VideoPlayInfo info, int playTimes, int playerSession, String currentPosition, String percent) {
		HashMap<String, String> params = buildPlayerParams(info, playTimes, playerSession);
		if (params == null || params.isEmpty()) {
			return;
		}
		params.put("player_time_ms", currentPosition);
		params.put("player_percent", percent);
		Statistics.onState("video_duration", params);
	}

	private static HashMap<String, String> buildPlayerParams(VideoPlayInfo info, int playTimes, int playerSession) {
		// Invalid info yields null, which every caller treats as "send nothing".
		if (VideoPlayInfo.isInvalid(info)) {
			return null;
		}
		// The callers keep the player id in title, the page in pageType and the stat extension in
		// extInfo; the list's first two stat tags stand for the programme and topic.
		return createParamMap(info.pageType, info.title, info.vid,
				info.statTag1, info.statTag2, playTimes, playerSession, info.playerType, info.sourceUrl, info.pageUrl, info.subType, info.extInfo);
	}

	private static HashMap<String, String> createParamMap(String page, String playerId, String videoId,
			String pdId, String topicId, int playTimes, int playerSession,
			int videoPlayType, String videoUrl, String page_url, String subType, String extInfo) {
		// Empty strings and non-positive counts are left out instead of being sent as blanks.
		HashMap<String, String> params = new HashMap<String, String>();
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
		if(!TextUtils.isEmpty(topicId)){
			params.put("topic_id", topicId);
		}
		if (playTimes > 0) {
			params.put("play_times", String.valueOf(playTimes));
		}
		if (playerSession > 0) {
			params.put("player_session", String.valueOf(playerSession));
		}
		if(!TextUtils.isEmpty(subType)){
			params.put("sub_type", subType);
		}
		if(!TextUtils.isEmpty(extInfo)){
			params.put("sext", extInfo);
		}
		// Only player type 2 adds the optimized flag and the two URLs.
		if (videoPlayType == 2) {
			params.put("is_optimized", "1");
			if(!TextUtils.isEmpty(videoUrl)){
				params.put("video_url", videoUrl);
			}
			if (!TextUtils.isEmpty(page_url)) {
				params.put("page_url", page_url);
			}
		}
		return params;
	}

	// ratio of part to whole
	private static float ratioOf(long part, long whole) {
		// Float division; a zero whole gives Infinity or NaN instead of throwing.
		return part * 1F / whole;
	}

	// value at the given percent of whole
	private static long percentOf(int percent, long whole) {
		// Example: percentOf(25, 600000) gives 0.25 times 600000, which is 150000.
		return (long) (percent / 100f * whole);
	}
}
