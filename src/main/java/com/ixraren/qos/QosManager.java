/*
 * Collects playback quality statistics and hands them to QosReportTask instances that run on new
 * threads. Two StuckTimer instances count stalls: the device one feeds the drop fields and the
 * player one feeds the stuck fields. qosData is the record being reported, and lastQosData keeps
 * the totals already reported so that later reports and queries can send differences. Callers must
 * call init and setPlayXml before setPlayParams, which throws otherwise. Status changes then drive
 * the cycle: statusStart followed by statusPlaying measures the load time and creates the report
 * task, and statusStop sends a final report.
 */
package com.ixraren.qos;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.videoplayer.PPTVVideoViewManager;
import com.zalnera.videoplayer.utils.LogUtils;
import com.ixraren.parse.DebugLog;
import com.ixraren.channel.xml.ChannelInfo;
import com.ixraren.channel.xml.ChannelXmlParser;

import java.io.File;

public class QosManager {
	private static final String sdkVersion = "1.0.20170906.0";
	public static final int statusInit = 1000;
	public static final int statusPrepare = 1001;
	public static final int statusStart = 1100;
	public static final int statusPlaying = 1200;
	public static final int statusSeeking = 1300;
	public static final int statusPaused = 1400;
	public static final int statusStop = 1500;
	public static final int statusBuffering = 1600;
	public static final int statusBufferEnd = 1700;
	public static final int statusSeekDone = 1800;
	public static final int statusRetry = 1900;

	/**
	 * Field selectors accepted by getQosValue.
	 */
	public static final int queryQosInfo = 10000;
	public static final int queryPlayDelay = 10001; // 延时

	public static final int queryDropCount = 11000;
	public static final int queryDropDuration = 11001;
	public static final int queryDeviceStuckCount = 11002;
	public static final int queryDeviceStuckDuration = 11003;

	public static final int queryStuckCount = 12000;
	public static final int queryStuckDuration = 12001;
	public static final int queryMaxBuffer = 12002;
	public static final int queryContinuousBuffer = 12003;
	public static final int queryStuckCountSecond = 12004;
	public static final int queryStuckDurationSecond = 12005;

	/**
	 * Query parameter names that setPlayParams reads from its param string.
	 */
	public static final String keyVvid = "vvid";
	public static final String keyPlatform = "plt";
	public static final String keyVideoStreamType = "vst";
	public static final String keyTunnel = "tunnel";
	public static final String keyDeviceId = "deviceid";
	public static final String keyUserId = "userid";
	public static final String keyCdnIp = "cdnip";

	public static final String keyCategoryId = "categoryid";
	public static final String keyCategoryName = "categoryname";

	public static final String keyTerminalCategory = "terminalCategory";
	public static final String keyFileType = "ft";
	public static final String keyRomVersion = "romver";
	public static final String keyRomChannel = "romchannel";
	public static final String keySwType = "swtype";
	public static final String keyControlMode = "controlmode";
	public static final String keySerial = "serial";
	public static final String keyDeviceType = "devicetype";
	public static final String keyApkName = "apkname";
	public static final String keyUserType = "usertype";
	public static final String keyAppId = "appid";

	public static final String keyTraceId = "traceid";
	

	/**
	 * Evaluated once when the class loads, from the external storage directory; init creates a
	 * .local folder beneath it.
	 */
	public static final String sdkDir = Environment.getExternalStorageDirectory() + "/pptv_video_sdk/";
	/**
	 * Set by a start call to setDeviceStuck and cleared by a stop, so a stop stops the timer only
	 * when a start came before it.
	 */
	private boolean deviceStuckActive = false;

	private boolean playerStuckActive = false;

	/**
	 * The record handed to each new QosReportTask through setParams; its counters hold either
	 * deltas written by sendOnlineQos or running totals written by the stall setters and
	 * statusStop.
	 */
	private QosInfo qosData = new QosInfo();

	/**
	 * Only its counter fields and stateCode are used; the counters are the totals as of the last
	 * sendOnlineQos and serve as the baseline for every delta.
	 */
	private QosInfo lastQosData = new QosInfo();

	/**
	 * Null until the first statusPlaying or a statusStop creates one; while it is null, status
	 * updates and sendOnlineQos are skipped.
	 */
	private QosReportTask qosTask = null;

	private StuckTimer deviceStuckStats = new StuckTimer();

	private StuckTimer playerStuckStats = new StuckTimer();

	/**
	 * Set by setPlayXml; setPlayParams reads the bandwidth, CDN address, channel name and channel
	 * type from it.
	 */
	private ChannelInfo playConfig = null;

	private Context context = null;
	private String appKey = null;
	private PPTVVideoViewManager mPlayerManager;

	public QosManager(PPTVVideoViewManager playerManager) {
		mPlayerManager = playerManager;
	}

	/**
	 * TextUtils.isEmpty treats null and "" alike: a required key that is missing or empty throws a
	 * RuntimeException naming the key, and an optional one yields "".
	 */
	private static String getQueryParam(Uri uri, String key, boolean ignoreError) throws Exception {
		String value = uri.getQueryParameter(key);
		if (TextUtils.isEmpty(value)) {
			if (!ignoreError) {
				throw new RuntimeException(key + " is null");
			} else {
				value = "";
			}
		}
		return value;
	}

	/**
	 * Starts a fresh playback session: clears both timers and flags, zeroes the reported counters
	 * and their baselines, sets stateCode "1" on both records and builds a new task bound to
	 * qosData. Without zeroing lastQosData, deltas would be measured against totals from an
	 * earlier session and would clamp to 0.
	 */
	private void resetAll() {
		deviceStuckStats.reset();
		playerStuckStats.reset();
		deviceStuckActive = false;
		playerStuckActive = false;

		lastQosData.dropCount = 0;
		lastQosData.dropDuration = 0;
		lastQosData.stuckCount = 0;
		lastQosData.stuckDuration = 0;
		lastQosData.stateCode = "1";
		qosData.dropCount = 0;
		qosData.dropDuration = 0;
		qosData.stuckCount = 0;
		qosData.stuckDuration = 0;
		qosData.stateCode = "1";

		//// 初始化变量，准备报告在线质量统计信息的任务
		qosTask = new QosReportTask(mPlayerManager);
		qosTask.setParams(context, appKey, playConfig, qosData);
	}

	/**
	 * Closes any open stall first so that its time is counted, then reports running totals rather
	 * than deltas, with stateCode "5", on a new task in its own thread.
	 */
	private void reportFinalQos() {
		setDeviceStuck(false);
		setPlayerStuck(false);
		qosData.dropCount = deviceStuckStats.getStuckCount();
		qosData.dropDuration = deviceStuckStats.getStuckDuration();
		qosData.stuckCount = playerStuckStats.getStuckCount();
		qosData.stuckDuration = playerStuckStats.getStuckDuration();
		qosData.stateCode = "5";
		//// 初始化变量，准备报告在线质量统计信息的任务
		qosTask = new QosReportTask(mPlayerManager);
		qosTask.setParams(context, appKey, playConfig, qosData);
		Thread t = new Thread(qosTask);
		t.start();
	}

	/**
	 * Player stalls since the last online report, never negative: a timer total of 7 against a
	 * baseline of 4 gives 3, and a total below the baseline gives 0.
	 */
	private long playerStuckCountDelta() {
		long n = playerStuckStats.getStuckCount() - lastQosData.stuckCount;
		if (n > 0) {
			return n;
		}
		return 0;
	}

	private long deviceStuckCountDelta() {
		long n = deviceStuckStats.getStuckCount() - lastQosData.dropCount;
		if (n > 0) {
			return n;
		}
		return 0;
	}

	private long playerStuckDurationDelta() {
		long n = playerStuckStats.getStuckDuration() - lastQosData.stuckDuration;
		if (n > 0) {
			return n;
		}
		return 0;
	}

	private long deviceStuckDurationDelta() {
		long n = deviceStuckStats.getStuckDuration() - lastQosData.dropDuration;
		if (n > 0) {
			return n;
		}
		return 0;
	}

	/**
	 * 发送在线QOS的报告
	 */
	public void sendOnlineQos() {
		DebugLog.log("sendOnlineQos mQosTask =" + qosTask);
		if (qosTask != null) {
			DebugLog.log("Qos日志 卡顿总次数 =" + playerStuckStats.getStuckCount() + ",卡顿总时长=" + playerStuckStats.getStuckDuration());
			long tmpCount = deviceStuckStats.getStuckCount();
			long tmpDuration = deviceStuckStats.getStuckDuration();
			// A timer's values are used only when both its count and its duration are non-zero;
			// otherwise qosData keeps the drop values it already had. For example, a count of 5
			// against a baseline of 3 reports 2 and moves the baseline to 5.
			if (tmpCount != 0 && tmpDuration != 0) {
				qosData.dropCount = tmpCount - lastQosData.dropCount;
				qosData.dropDuration = tmpDuration - lastQosData.dropDuration;
				if (qosData.dropCount < 0) {
					qosData.dropCount = 0;
				}
				if (qosData.dropDuration < 0) {
					qosData.dropDuration = 0;
				}

				if (tmpCount > 0) {
					lastQosData.dropCount = tmpCount;
				}

				if (tmpDuration > 0) {
					lastQosData.dropDuration = tmpDuration;
				}
			}

			tmpCount = playerStuckStats.getStuckCount();
			tmpDuration = playerStuckStats.getStuckDuration();
			if (tmpCount != 0 && tmpDuration != 0) {
				qosData.stuckCount = tmpCount - lastQosData.stuckCount;
				qosData.stuckDuration = tmpDuration - lastQosData.stuckDuration;
				if (qosData.stuckCount < 0) {
					qosData.stuckCount = 0;
				}
				if (qosData.stuckDuration < 0) {
					qosData.stuckDuration = 0;
				}

				if (tmpCount > 0) {
					lastQosData.stuckCount = tmpCount;
				}

				if (tmpDuration > 0) {
					lastQosData.stuckDuration = tmpDuration;
				}
			}

			// Each call starts another thread that runs the same qosTask instance.
			Thread t = new Thread(qosTask);
			t.start();
		}
	}

	/**
	 * 统计任务中，用于报告当前状态变化，将会触发不同的处理
	 */
	public void onStatusChanged(int status) {
		DebugLog.log("status=" + status);
		switch (status) {
		case statusInit:
		case statusPrepare:
			break;
		// Stores the current elapsedRealtime as a start stamp in loadTime and clears initLoadTime,
		// so the next statusPlaying turns the stamp into a duration.
		case statusStart:
			// 播放开始时间
			qosData.loadTime = SystemClock.elapsedRealtime();
			qosData.initLoadTime = 0;
			break;
		case statusPlaying:
			// Starting at 10000 ms and playing at 12500 ms gives a loadTime of 2500. This relies
			// on statusStart having come first. Only the first statusPlaying after it measures the
			// load time, resets all counters and baselines and replaces the task; a later one, such
			// as on resume from a pause, only sets the status.
			if (qosData.initLoadTime == 0) {
				qosData.loadTime = SystemClock.elapsedRealtime() - qosData.loadTime;
				mPlayerManager.s_play_delay = qosData.loadTime;
				qosData.initLoadTime = 1;
				resetAll();
			}

			if (qosTask != null)
				qosTask.setStatus("4");
			break;
		case statusSeeking:
			break;
		// Pausing only changes the task status; timers and counters are left as they are.
		case statusPaused: {
			if (qosTask == null)
				break;
			qosTask.setStatus("3");
			break;
		}
		// Closes open stalls, then reports running totals rather than deltas, with stateCode "5",
		// on a newly created task, so a stop sends a report even if sendOnlineQos was never
		// called.
		case statusStop:
			setDeviceStuck(false);
			setPlayerStuck(false);
			qosData.dropCount = deviceStuckStats.getStuckCount();
			qosData.dropDuration = deviceStuckStats.getStuckDuration();
			qosData.stuckCount = playerStuckStats.getStuckCount();
			qosData.stuckDuration = playerStuckStats.getStuckDuration();
			qosData.stateCode = "5";
			//// 初始化变量，准备报告在线质量统计信息的任务
			qosTask = new QosReportTask(mPlayerManager);
			qosTask.setParams(context, appKey, playConfig, qosData);
			Thread t = new Thread(qosTask);
			t.start();
			break;
		}
	}

	/**
	 * Stores the context and key that later task setup and XML parsing use, and creates the .local
	 * folder under sdkDir if it does not exist yet.
	 */
	public void init(Context context, String appKey) {
		DebugLog.log("init: version=" + sdkVersion);
		this.context = context;
		this.appKey = appKey;
		String localDir = sdkDir + ".local/";
		File f = new File(localDir);
		if (!f.exists())
			f.mkdir();
	}

	public void setPlayXml(String xml) throws Exception {
		DebugLog.log("xml=" + xml);
		// Parses with the context stored by init, so init must come first; if parsing throws, the
		// exception propagates and the previous playConfig stays in place.
		playConfig = new ChannelXmlParser(context).parse(xml);
	}

	/**
	 * Each true call starts the player timer and sets status "2". A false call acts only after a
	 * start: it closes the interval and copies the running totals into qosData.
	 */
	public void setPlayerStuck(boolean start) {
		DebugLog.log("start=" + start);
		if (start) {
			playerStuckActive = start;
			playerStuckStats.start();
			if (qosTask != null)
				qosTask.setStatus("2");
		}

		if (playerStuckActive && !start) {
			playerStuckActive = false;
			playerStuckStats.stop();
			qosData.stuckCount = playerStuckStats.getStuckCount();
			qosData.stuckDuration = playerStuckStats.getStuckDuration();
			if (qosTask != null)
				qosTask.setStatus("4");
			LogUtils.error("stuck_count=" + qosData.stuckCount + ", stuck_duration_sum=" + qosData.stuckDuration);
		}
	}

	public String getVersion() {
		return sdkVersion;
	}

	/**
	 * Requires init and setPlayXml first and throws otherwise. Thirteen keys are required and
	 * throw when missing or empty, while the other seven become "". The method also throws if
	 * fileType does not parse as an integer or if getPackageInfo cannot find the package.
	 */
	public void setPlayParams(String param) throws Exception {
		DebugLog.log("param=" + param);
		if (playConfig != null && context != null) {
		} else
			throw new RuntimeException("please call init and setPlayXml first");

		// Prefixing a fixed scheme and path lets Uri.parse treat param as the query, so for
		// "vvid=a&plt=b" each value can be read with getQueryParameter.
		Uri uri = Uri.parse("pptv://player/?" + param);
		//// 设置渠道及文件参数，是在线Qos报告的渠道及文件维度信息
		qosData.tunnel = getQueryParam(uri, keyTunnel, false);
		qosData.videoId = getQueryParam(uri, keyVvid, false);
		qosData.platform = getQueryParam(uri, keyPlatform, false);
		qosData.videoStreamType = getQueryParam(uri, keyVideoStreamType, false);
		qosData.extraInfo = getQueryParam(uri, keyDeviceId, false);

		qosData.deviceType = getQueryParam(uri, keyDeviceType, false);
		qosData.terminalCode = getQueryParam(uri, keyTerminalCategory, false);
		qosData.fileType = getQueryParam(uri, keyFileType, false);
		qosData.swType = getQueryParam(uri, keySwType, false);
		qosData.controlMode = getQueryParam(uri, keyControlMode, false);
		qosData.serial = getQueryParam(uri, keySerial, false);
		qosData.apkName = getQueryParam(uri, keyApkName, false);
		qosData.appId = getQueryParam(uri, keyAppId, false);

		qosData.romVersion = getQueryParam(uri, keyRomVersion, true);
		qosData.romChannel = getQueryParam(uri, keyRomChannel, true);
		qosData.categoryId = getQueryParam(uri, keyCategoryId, true);
		qosData.categoryName = getQueryParam(uri, keyCategoryName, true);
		qosData.userType = getQueryParam(uri, keyUserType, true);
		qosData.userId = getQueryParam(uri, keyUserId, true);
		qosData.userName = mPlayerManager.s_userName;
		
		qosData.traceId = getQueryParam(uri, keyTraceId, true);

		// fileType selects the playConfig entry whose bandwidth and CDN address are copied.
		int fileType = Integer.parseInt(qosData.fileType);
		qosData.bandwidth = playConfig.getDtItem(fileType).bwt;
		qosData.cdnIp = playConfig.getDtItem(fileType).sh;
		qosData.channelId = mPlayerManager.s_cid;
		qosData.channelName = playConfig.channel.name;
		// Channel type "4" maps to playMode "2", which turns on the buffer entries in QosInfo's
		// query; every other type gives "0".
		qosData.playMode = playConfig.channel.type.equals("4") ? "2" : "0";

		qosData.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

	}

	/**
	 * Mirrors setPlayerStuck for the device timer, feeding dropCount and dropDuration instead of
	 * the stuck fields.
	 */
	public void setDeviceStuck(boolean start) {
		DebugLog.log("start=" + start);
		if (start) {
			deviceStuckActive = start;
			deviceStuckStats.start();
			if (qosTask != null)
				qosTask.setStatus("2");
		}

		if (deviceStuckActive && !start) {
			deviceStuckActive = false;
			deviceStuckStats.stop();
			qosData.dropCount = deviceStuckStats.getStuckCount();
			qosData.dropDuration = deviceStuckStats.getStuckDuration();
			if (qosTask != null)
				qosTask.setStatus("4");
			DebugLog.log("d_count=" + qosData.dropCount + ", d_s_time=" + qosData.dropDuration);
		}
	}

	/**
	 * Returns numbers as decimal strings. Drop and stuck counts and durations are deltas against
	 * the baselines that sendOnlineQos moves, while the device queries and the Second queries give
	 * running totals. queryQosInfo returns null when there is no task, and an unknown field
	 * returns null.
	 */
	public String getQosValue(int field) {
		long out = 0;
		switch (field) {
		case queryQosInfo:
			return qosTask != null ? qosTask.getStatus() : null;
		case queryPlayDelay:
			// Holds the measured load time only after statusPlaying; between statusStart and
			// statusPlaying it is the raw start stamp.
			out = qosData.loadTime;
			return out + "";
		case queryDropCount:
			out = deviceStuckCountDelta();
			return out + "";
		case queryDropDuration:
			out = deviceStuckDurationDelta();
			return out + "";
		case queryDeviceStuckCount:
			out = deviceStuckStats.getStuckCount();
			return out + "";
		case queryDeviceStuckDuration:
			out = deviceStuckStats.getStuckDuration();
			return out + "";
		case queryStuckCount:
			out = playerStuckCountDelta();
			return out + "";
		case queryMaxBuffer:
			out = qosData.maxBufferTime;
			return out + "";
		case queryContinuousBuffer:
			out = qosData.continuousBufferCount;
			return out + "";
		case queryStuckDuration:
			out = playerStuckDurationDelta();
			return out + "";
		case queryStuckCountSecond:
			out = playerStuckStats.getStuckCount();
			return out + "";
		case queryStuckDurationSecond:
			out = playerStuckStats.getStuckDuration();
			return out + "";
		default:
			return null;
		}
	}

}
