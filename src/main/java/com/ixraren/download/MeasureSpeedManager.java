/*
 * Runs network speed measurements from a single shared instance: it gets a measurement strategy,
 * downloads test files from the strategy's nodes, uploads the result and reports it to a listener.
 * initSdk must run first, and until it does most entry points only log and return. A strategy
 * comes from the SharedPreferences cache, or from a StrategyTask when the cache is missing or too
 * old. startDownload then walks the files of one node, using DownloadTask on a single-thread
 * executor. The callbacks downloadFinished and downloadFailure decide whether to retry, move to a
 * bigger file, switch node or stop, and stopMeasure submits an UploadTask. The public calls and
 * those callbacks coordinate through the shared flags measuring, stopping, stopRequested and
 * restartPending.
 */
package com.ixraren.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.ixraren.download.config.StatusListener;
import com.ixraren.speedtest.config.SystemInfo;
import com.ixraren.speedtest.config.SystemInfoTask;
import com.ixraren.speedtest.config.SystemInfoUtils;
import com.ixraren.speedtest.model.DownloadNodeInfo;
import com.ixraren.speedtest.model.MeasureSpeedInfo;
import com.ixraren.speedtest.model.MeasureStrategy;
import com.ixraren.speedtest.model.UploadData;
import com.ixraren.speedtest.model.UrlParams;
import com.ixraren.download.util.CryptoUtils;
import com.ixraren.download.util.FileCacheManager;
import com.ixraren.download.util.Logger;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

/**
 * Measure Speed Sdk Manager
 */
public class MeasureSpeedManager {
	/**
	 * retry count
	 */
	protected static int MAX_RETRY = 3;

	/**
	 * Tag for the direct android.util.Log calls; the other log lines go through Logger.
	 */
	static final String TAG = "d";

	/**
	 * Sent as requestParams.sdkVersion and copied into every upload record by startMeasure.
	 */
	private static final String SDK_VERSION = "1.20171013.0";

	// msg what
	protected static final int MSG_STRATEGY_LOADED = 0;

	protected static final int MSG_CHECK_ACTIVE_TIMEOUT = 40;
	/**
	 * Sent once by preMeasure, then resent by checkActiveTimeout every DEFAULT_DELAY_MS until the
	 * active timeout is reached.
	 */
	protected static final int MSG_RUN_ACTIVE_TIMER = 41;

	/**
	 * The file name and the strategy key hold the same text, so the prefs file and its JSON entry
	 * share a name.
	 */
	protected static final String PREFS_NAME = "measure_strategy";
	protected static final String PREFS_KEY_STRATEGY_NAME = "measure_strategy";
	protected static final String KEY_STRATEGY_PERIOD = "strategy_period";
	/**
	 * Holds the wall-clock time in ms at which the cached strategy was saved; isStrategyOutdated
	 * and isStrategyError both measure elapsed time from it.
	 */
	protected static final String KEY_REQUEST_TIME = "request_time";

	protected static final int ONE_SECOND_MS = 1000;
	protected static final int ONE_MINUTE_MS = ONE_SECOND_MS * 60;
	protected static final int ONE_HOUR_MS = ONE_MINUTE_MS * 60;
	/**
	 * All of these are int; the largest is 86,400,000, which is well inside int range.
	 */
	protected static final int ONE_DAY_MS = ONE_HOUR_MS * 24;
	/**
	 * a freshly requested strategy that still fails within this time is considered wrong
	 */
	protected static final int STRATEGY_ERROR_WINDOW_MS = ONE_MINUTE_MS;
	/**
	 * Gap between active-timer ticks.
	 */
	protected static final int DEFAULT_DELAY_MS = ONE_SECOND_MS;

	// http config url and param
	protected static String DEFAULT_HOST = "speedtest.example";
	/**
	 * Static and shared by every use of the class; when it is non-empty, requestStrategy fetches
	 * CONFIG_URL_FORMAT from this host with no query string.
	 */
	protected static String configHost;
	/**
	 * Each %s is filled with a host name by String.format.
	 */
	protected static String CONFIG_URL_FORMAT = "http://%s/get_config.json";
	protected static String TRANSFER_CONFIG_URL_FORMAT = "http://%s/transfer/get_config";
	protected static String TRANSFER_RESULT_URL_FORMAT = "http://%s/transfer/get_result";
	protected UrlParams requestParams;

	/**
	 * Incremented on each accepted active start and set to 0 for a silent start; callers get it
	 * back from startActiveMeasure.
	 */
	protected int measureId;

	/**
	 * Totals for the current run, added to only in downloadFinished; speed is totalSizeKb /
	 * totalTime, so 2000 KB in 4 s gives 500.
	 */
	protected float totalTime;
	protected float totalSizeKb;
	/**
	 * initSdk sets STATE_INITIALIZING and release sets STATE_UNINITIALIZED; entry points compare
	 * against these values.
	 */
	public static final int STATE_UNINITIALIZED = 1; // must reinit
	public static final int STATE_INITIALIZING = 2; // try to init sdk
	public static final int STATE_INITIALIZED = 3; // no need reinit

	protected static final int MSG_CODE_1 = 0x01; // 获取下载配置
	protected static final int MSG_CODE_2 = 0x02; // 下载文件
	protected static final int MSG_CODE_3 = 0x03; // 上传结果
	protected static final int MSG_CODE_4 = 0x04; // 系统参数
	protected static final int MSG_CODE_5 = 0x05; // 主动测速超过最大时间
	protected static final int MSG_CODE_6 = 0x06; // 静默网速差
	protected static final int MSG_CODE_8 = 0x08; // 设备不支持配置要求
	protected static final int MSG_CODE_10 = 0x0a; // 静默测速前视频正在播放

	protected static final int MSG_CODE_11 = 0x0b; // 配置和测速结果数据格式错误
	protected static final int MSG_CODE_15 = 0x0f; // 必须参数为空
	public static final int MSG_CODE_16 = 0x10; // 前次静默测速结果未返回
	protected static final int MSG_CODE_21 = 0x15; // 版本不支持
	protected static final int MSG_CODE_22 = 0x16; // token非法
	protected static final int MSG_CODE_26 = 0x1a; //当前没有要测速的文件,需要重新获取策略
	protected static final int MSG_CODE_31 = 0x1f; //第一个文件的速度都小于低速网络的速度标准
	protected static final int MSG_CODE_32 = 0x20;//所有文件都下载完成了
	/**
	 * Built once, on the first stopMeasure, with the uploadData instance of that moment, and
	 * resubmitted on later stops; release clears it so the next init builds a new one.
	 */
	protected UploadTask resultUpload;
	/**********************  measure value start**********************/
	/**
	 * during after measure stop
	 */
	protected long lastActiveTime;
	/**
	 * message of measure speed result
	 * include only last measure result
	 */
	protected MeasureSpeedInfo speedResult;
	/**
	 * Set to the strategy's total download size at the start of a run, or to a node's totalSize
	 * when a node is switched to, and cleared to 0 on resets.
	 */
	protected float nodeScore;
	/**
	 * Overwritten with downloadedSize on each active-timer tick in resetDownloadData.
	 */
	protected float lastSpeed;
	/**
	 * measure configuration
	 */
	protected MeasureStrategy strategy;

	/**
	 * Nodes for the current access type, keyed by node name; the map's iteration order decides
	 * which node is tried first and which one is switched to next.
	 */
	protected Map<String, MeasureStrategy.NodeGroup> downloadNodes;
	/**
	 * Key into downloadNodes of the node being downloaded; fileIndex indexes that node's files
	 * list.
	 */
	protected String currentNode = "";
	protected int fileIndex = 0;
	/**
	 * One DownloadTask is reused for every file of a run, through setTask and setForceStop(false);
	 * it is dropped when an active start interrupts a silent one.
	 */
	protected DownloadTask downloadTask;
	protected SystemInfoTask idleTimerTask;
	/**
	 * asynchronous remote request of measure strategy
	 */
	protected StrategyTask strategyRequest;

	protected Context context;
	protected UploadData uploadData;
	protected SystemInfo systemState = new SystemInfo();
	/**
	 * if user request a active measure,silentMode should set false
	 */
	protected boolean silentMode = false;
	/**
	 * elapsedRealtime at startMeasure; checkActiveTimeout measures the active run's length from
	 * it.
	 */
	protected long activeStartTime;
	/**
	 * recording all node measured status
	 */
	protected Map<String, Boolean> nodeMeasured = new HashMap<String, Boolean>();
	protected long lastTick;
	/**
	 * True from startMeasure until a run ends; startMeasure itself clears it again when it refuses
	 * a silent run on mobile data.
	 */
	protected boolean measuring = false;
	/**
	 * Not read or written by any other code in this class.
	 */
	protected boolean deferred = false;
	/**
	 * Set by stopSpeedTest; the next download callback, or the next startDownload, consumes it by
	 * toggling it back and calling stopMeasure.
	 */
	protected boolean stopRequested = false;
	/**
	 * Set when an active start interrupts a silent run; the next download callback drops its
	 * result and clears this flag.
	 */
	protected boolean stopping = false;
	/**
	 * Paired with stopping: when the dropped callback sees it set, it clears it and calls
	 * startMeasure for the waiting active run.
	 */
	protected boolean restartPending = false;
	/**
	 * Counts the attempts at the current file. With strategy.retryTimes 3, failures at counts 1
	 * and 2 retry, and the failure at count 3 gives up after three attempts.
	 */
	protected int retryCount = 1;
	/**
	 * Receives the previous tick's downloadedBytes in resetDownloadData.
	 */
	protected long lastRetryTime = 0;
	protected long downloadedBytes = 0;
	protected float downloadedSize = 0;
	/**
	 * Set by stopSpeedTest to false only when the stop comes from the active timeout (errorCode
	 * MSG_CODE_5), and true otherwise.
	 */
	protected boolean manualStop = false;
	/**
	 * Outcome code reported to the progress listener and copied into uploadData by stopMeasure; 0
	 * means no error.
	 */
	protected int errorCode = 0;
	protected boolean readyToMeasure = true;
	protected int initState = STATE_UNINITIALIZED;
	/**
	 * Ids of players currently reported as playing by setPlayerStatus; a silent start is refused
	 * while it is non-empty.
	 */
	protected Set<String> playingPlayers = new HashSet<String>();
	/**
	 * Switched by setSilentForbidden, and checked in startSilentMeasure next to the strategy's
	 * allowSilence.
	 */
	protected boolean silenceAllowed = true; //静默测速开关
	protected Timer idleTimer;
	/**
	 * initSdk creates it as a single-thread executor, so strategy, download and upload tasks run
	 * one at a time in the order submitted.
	 */
	protected ExecutorService executor;
	/**
	 * Text of uploadData captured at each stopMeasure.
	 */
	public String resultJson;
	/**
	 * Built at construction and again in initSdk if release has cleared it; every task is given
	 * this handler.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new MeasureHandler(this);

	/**
	 * Mirrors !playingPlayers.isEmpty() after each setPlayerStatus call.
	 */
	boolean mediaPlaying = false;
	/**
	 * number of system idle checks
	 */
	int idleCheckCount = 0;
	/**
	 * whether silent measure is allowed on 4g
	 */
	private boolean silentOn4g = false;
	/**
	 * active measure progress callback
	 */
	private ProgressListener activeListener;
	/**
	 * silence measure progress callback
	 */
	private ProgressListener silenceListener;

	protected StatusListener statusListener;
	
	/**
	 * Private, so InstanceHolder.instance is the only instance.
	 */
	private MeasureSpeedManager() {
	}

	/**
	 * Maps a measured speed to 0..3 by checking the low, normal and high thresholds in that order,
	 * with each bound inclusive and each missing key skipped. With low 100, normal 500 and high
	 * 1000, a speed of 600 gives 2, and 1200 gives 3. A null nodeInfo gives -1, and strategy must
	 * be non-null.
	 */
	private int getSpeedLevel(DownloadNodeInfo nodeInfo) {

		if (nodeInfo == null) {
			return -1;
		}

		int speedLevel = 0;
		String state = "";
		if (strategy.speedMap.containsKey("low") && nodeInfo.downloadSpeed <= strategy.speedMap.get("low")) {
			state = "low";
			speedLevel = 0;
		} else if (strategy.speedMap.containsKey("normal") && nodeInfo.downloadSpeed <= strategy.speedMap.get("normal")) {
			state = "normal";
			speedLevel = 1;
		} else if (strategy.speedMap.containsKey("high") && nodeInfo.downloadSpeed <= strategy.speedMap.get("high")) {
			state = "high";
			speedLevel = 2;
		} else {
			state = "more high";
			speedLevel = 3;
		}

		Logger.e("check measure speed" + state);
		return speedLevel;
	}

	/**
	 * The JVM initialises InstanceHolder on the first call, which creates the single instance
	 * lazily and only once.
	 */
	public static MeasureSpeedManager getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * Reads strategy.strategyPeriod, so strategy must already be parsed before this call. The
	 * saved request time is the clock from which both outdating and the strategy-error window are
	 * measured. commit writes synchronously.
	 */
	void saveStrategy(Context context, String strategyJson) {
		Logger.e("save measure strategy start");
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_NAME, 0);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(KEY_REQUEST_TIME, new Date().getTime());
		editor.putFloat(KEY_STRATEGY_PERIOD, (float) strategy.strategyPeriod);
		editor.putString(PREFS_KEY_STRATEGY_NAME, strategyJson);

		editor.commit();
	}

	private void startDownload(MeasureStrategy.NodeFile nodeFile) {
		// A pending stop request is consumed here instead of starting the file, and goes straight
		// to stopMeasure.
		if (stopRequested) {
			stopRequested = !stopRequested;
			stopMeasure();
		} else {
			if (downloadTask == null) {
				downloadTask = new DownloadTask(handler, nodeFile);
			} else {
				// The reused task may still carry the force-stop flag from an earlier stop, so it
				// is cleared before the new file is set.
				downloadTask.setForceStop(false);
				downloadTask.setTask(nodeFile);
			}
			Logger.e(" start download" + nodeFile.fileUrl);
			executor.execute(downloadTask);
		}
	}

	private void loadLocalStrategy(Context context) {
		Logger.e("request local measure strategy");
		try {
			// A cache that fails to parse falls back to a remote strategy request; on success,
			// MSG_CODE_10 is sent to the handler.
			SharedPreferences prefs = context.getSharedPreferences(
					PREFS_NAME, Context.MODE_PRIVATE);
			//load measureStrategy with cache data
			strategy = MeasureStrategy.parse(prefs.getString(PREFS_KEY_STRATEGY_NAME, null));
			uploadData.configId = strategy.configId;

			Logger.e(prefs.getString(PREFS_KEY_STRATEGY_NAME, null));
			handler.sendEmptyMessage(MSG_CODE_10);
		} catch (JSONException e) {
			e.printStackTrace();
			requestStrategy();
		}
	}

	/**
	 * handles a failed file download: retries it, switches node or stops
	 */
	void downloadFailure(DownloadNodeInfo nodeInfo) {
		Logger.e("downloadFailure");
		// The result belongs to a silent run that an active start interrupted, so nothing is
		// recorded or uploaded; if an active run is waiting, it starts now.
		if (stopping) {
			Logger.e("stop now and do not upload measure data");
			stopping = !stopping;

			if (restartPending) {
				Logger.e("stop success and restart measure");
				restartPending = !restartPending;
				stopRequested = false;
				startMeasure();
			}
			return;
		}

		// The same file is retried while attempts remain, unless a stop was requested; the retry
		// returns before anything is recorded.
		if (strategy != null && !stopRequested) {

			if (retryCount < strategy.retryTimes) {
				Logger.e("redownload" + "   node:" + currentNode + ",第" + fileIndex + "个文件,retry times=" + retryCount);

				++retryCount;
				startDownload(downloadNodes.get(currentNode).files.get(fileIndex));
				return;
			} else {
				nodeInfo.retryTimes = retryCount;
			}

		} else {
			nodeInfo.retryTimes = retryCount;
		}

		// A failed node is still added to the upload record, carrying its attempt count.
		uploadData.nodes.add(nodeInfo);
		
		// The attempt counter restarts for whatever is downloaded next, and the failed node counts
		// as measured, so it is not tried again in this run.
		retryCount = 1;
		nodeMeasured.put(currentNode, true);

		if (stopRequested) {
			stopRequested = !stopRequested;
			Logger.e("stop right now");
			stopMeasure();
		} else {
			//第一个文件重试多次都主动测速失败，用于判断策略地址是否可用
			if (fileIndex != 0) {
				// A failure on any file past the first ends the run with whatever has already been
				// gathered.
				Logger.e("download file error,file index is " + fileIndex);
				stopMeasure();
				return;
			}

			//检查策略地址是否出错 或者服务器下发错误或超时错误
			if (allNodesMeasured()) {
				// Every node failed on its first file. If the cached strategy was saved less than
				// STRATEGY_ERROR_WINDOW_MS ago, the strategy is blamed and the run stops with
				// MSG_CODE_6. Otherwise the node records are cleared and a new strategy is
				// fetched.
				boolean strategyError = isStrategyError();

				if (strategyError) {
					Logger.e("download file error,perhaps the server strategy was wrong");
					errorCode = MSG_CODE_6;
					stopMeasure();
				} else {
					Logger.e("测速文件不存在，策略需要重新请求");
					uploadData.nodes.clear();
					requestStrategy();
				}
				return;
			}

			if (downloadNodes == null) {
				return;
			}

			// Picks the first node, in map order, not yet marked measured, and restarts at its
			// first file.
			for (String key : downloadNodes.keySet()) {
				if (nodeMeasured.containsKey(key) && nodeMeasured.get(key)) {
					continue;
				}
				Logger.e("download error,try download another node " + key);
				currentNode = key;
				nodeScore = downloadNodes.get(currentNode).totalSize;
				fileIndex = 0;
				uploadData.downloadNode = currentNode;
				nodeMeasured.put(currentNode, false);
				startDownload(downloadNodes.get(currentNode).files.get(fileIndex));
				break;
			}
		}
	}

	/**
	 * A result arriving while stopping is dropped, as in downloadFailure.
	 */
	void downloadFinished(DownloadNodeInfo nodeInfo) {
		Logger.e("downloadFileSuccess");
		// Mirrors the stopping branch of downloadFailure.
		if (stopping) {
			Logger.e("stop now and do not upload measure data");

			stopping = !stopping;

			if (restartPending) {
				Logger.e("stop success and restart measure");
				restartPending = !restartPending;
				stopRequested = false;
				startMeasure();
			}
			return;
		}

		// Only successful downloads add to the size and time totals that give the final speed.
		uploadData.nodes.add(nodeInfo);

		totalSizeKb += nodeInfo.downloadSize;
		totalTime += nodeInfo.downloadDuration;
		nodeMeasured.put(currentNode, true);

		if (stopRequested) {
			stopRequested = !stopRequested;
			Logger.e("stop right now");
			stopMeasure();
			return;
		}

		// validate actual network speed 
		if (strategy != null && fileIndex == 0 && strategy.speedMap.containsKey("low") && nodeInfo.downloadSpeed < strategy.speedMap.get("low")) {
			// A first file strictly slower than the low threshold rejects the node, which is a
			// stricter test than getSpeedLevel's inclusive bound. The run moves to an unmeasured
			// node, or stops when none is left.
			boolean hasNode = switchDownloadNode();
			if (!hasNode) {
				Logger.e("speed is smaller than low speed and has no node to measure next,stop");
				stopMeasure();
			}
			return;
		} else if (downloadNodes.get(currentNode).files.size() - 1 > fileIndex) {
			// next file
			int level = getSpeedLevel(nodeInfo);
			if (level > fileIndex) {
				Logger.e("download the " + fileIndex + "th file,the speed measured is high enough to download bigger file");
				fileIndex++;
				startDownload(downloadNodes.get(currentNode).files.get(fileIndex));
				return;
			}
		}

		// 完成或最大的文件速度到达标准，可以提前结束所有下载
		errorCode = 0;
		// Reached when the last file is done or the speed is not high enough to justify a bigger
		// file.
		Logger.e("download the " + fileIndex + "th file,files in this server node have all measured successful,stop");
		stopMeasure();
	}


	/**
	 * Check if measure strategy is outdate
	 */
	private static boolean isStrategyOutdated(Context context) {
		boolean outdated = false;
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		// Without a cached strategy it is always outdated.
		String strategy = prefs.getString(PREFS_KEY_STRATEGY_NAME, null);

		if (strategy == null) {
			return true;
		}

		float period = prefs.getFloat(KEY_STRATEGY_PERIOD, 0);
		long requestTime = prefs.getLong(KEY_REQUEST_TIME, 0);
		long now = new Date().getTime();
		// The period is stored in hours: a period of 24 allows 86,400,000 ms. The default period
		// of 0 makes any cache with a later clock count as outdated.
		if ((now - requestTime) > (period * ONE_HOUR_MS)) {
			outdated = true;
		}
		Logger.e("checked whether measure strategy outdate :" + outdated);
		return outdated;
	}

	private int restartActiveMeasure() {

		if (initState == STATE_UNINITIALIZED) {
			Logger.e("please initialize sdk first!!!");
			return -1;
		}

		if (measuring && !silentMode) {
			Logger.e("active measure speed is already started");
			return measureId;
		} else if (measuring && silentMode) {
			Logger.e("silence measure speed is running, stop it now");
			stopping = true;
			restartPending = true;

			uploadData.reset();
			nodeMeasured.clear();
			nodeScore = 0;
			lastSpeed = 0;
			totalSizeKb = 0;
			totalTime = 0;

			if (idleTimerTask != null)
				idleTimerTask.cancel();

			idleTimerTask = null;
			if (idleTimer != null)
				idleTimer.cancel();

			idleTimer = null;
			strategy = null;
			currentNode = null;
			fileIndex = 0;
			downloadTask = null;
			readyToMeasure = false;
			speedResult.reset();
			stopSpeedTest(measureId);
		}

		Logger.e("active start measure speed");
		requestParams.configType = 1;
		measureId++;
		silentMode = false;

		if (!stopping) {
			startMeasure();
		}
		return measureId;

	}

	private void startSilentMeasure() {
		Logger.e("silent measure speed start,allow silence is " + strategy.allowSilence + ",isMeasureStart is " + measuring);

		// Each refusal below only logs; nothing is reported to a listener.
		String message = "";
		if (initState == STATE_UNINITIALIZED) {
			message = "please initialize sdk first!!!";
		} else {

			if (strategy == null || strategy.allowSilence != 1 || !silenceAllowed) {
				message = "silence measure is forbidden";
			} else {
				if (measuring && !silentMode) {
					message = "active measure is already started";
				} else if (measuring) {
					message = "measure speed is already started";
				} else {

					// media player is running
					if ((playingPlayers != null && !playingPlayers.isEmpty()) || mediaPlaying) {
						message = "media player is playing now";
					} else {
						// Silent runs always use measureId 0. While an interrupted run is still
						// stopping, the start is skipped.
						silentMode = true;
						measureId = 0;
						if (!stopping) {
							startMeasure();
						}
						return;
					}
				}
			}
		}
		Logger.e(message);
	}

	/**
	 * do start measure process
	 */
	final void startMeasure() {
		Logger.e("measure speed start");

		speedResult.reset(); // recover init value
		// Clears the previous run's error and totals so that the listener and the upload see only
		// this run.
		measuring = true;
		errorCode = 0;
		readyToMeasure = false;

		activeStartTime = SystemClock.elapsedRealtime();

		totalTime = 0;
		totalSizeKb = 0;
		nodeScore = 0;
		lastSpeed = 0;

		// silent measure on this network type is forbidden unless allowed
		final int netType = SystemInfoUtils.getNetworkType(context);
		// Silent runs on mobile data are refused unless setSilentOn4g(true) was called. The
		// listener gets MSG_CODE_6 and nothing is uploaded.
		if (!silentOn4g && netType == SystemInfoUtils.NETWORK_MOBILE && silentMode) {
			Logger.e("measure speed end,4g silence measure is forbidden");
			errorCode = MSG_CODE_6;
			measuring = false;

			// notify silent measure forbided 
			notifyProgress();
			return;
		}

		// The network may have changed since init; the new type selects the nodes and is reported
		// in the upload.
		if (requestParams != null && requestParams.accessType != netType) {
			Logger.e("network type has been changed!!!");
			requestParams.accessType = netType;
		}

		requestParams.configType = 1;

		// The upload record takes its identity fields from requestParams at the start of each run.
		uploadData.sdkVersion = requestParams.sdkVersion;
		uploadData.deviceType = requestParams.deviceType;
		uploadData.token = requestParams.token;
		uploadData.uid = requestParams.uid;
		uploadData.accessType = requestParams.accessType;
		uploadData.terminalCategory = requestParams.terminalCategory;
		//区分主动测速还是后台测速
		uploadData.configType = !silentMode ? "1" : "2";

		// While initSdk's own strategy load is still in flight, no second load is issued.
		if (initState != STATE_INITIALIZING) {
			if (isStrategyOutdated(context)) {
				requestStrategy();
			} else {
				loadLocalStrategy(context);
			}
		}
	}

	/**
	 * Initialize download nodes according to current network type
	 */
	void startDownload() {
		// Starts a run on the strategy's nodes for the current access type.
		downloadedSize = 0;

		//清除原有数据
		uploadData.nodes.clear();

		if (strategy == null) {
			// Without a strategy, no download starts and MSG_CODE_2 is sent to the handler
			// instead.
			handler.sendEmptyMessage(MSG_CODE_2);
			return;
		}

		Map<String, MeasureStrategy.NodeGroup> nodes = strategy.getNodes(uploadData.accessType);
		downloadNodes = nodes;

		// With no nodes for this access type, the method returns without downloading anything.
		if (downloadNodes == null)
			return;

		Logger.e("init download node flags");

		if (nodeMeasured == null) {
			nodeMeasured = new HashMap<String, Boolean>();
		}
		nodeMeasured.clear();
		// Every node starts the run unmeasured.
		for (String key : downloadNodes.keySet()) {
			nodeMeasured.put(key, false);
		}

		// Takes the first key in map order; the map must hold at least one entry here.
		currentNode = (String) downloadNodes.keySet().toArray()[0];
		// Unlike a node switch, which uses a single node's totalSize, the start uses the
		// strategy's total size for the access type.
		nodeScore = strategy.getTotalDownloadSize(uploadData.accessType);
		fileIndex = 0;
		uploadData.downloadNode = currentNode;
		nodeMeasured.put(currentNode, false);
		Logger.e("measure download process start,current node is " + currentNode);
		startDownload(downloadNodes.get(currentNode).files.get(fileIndex));
	}

	private void onMeasureComplete() {

		Logger.e("measure complete");
		activeStartTime = 0;

		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}

		measuring = false;
		lastActiveTime = SystemClock.elapsedRealtime();

		// recover following init value
		lastSpeed = 0;
		nodeScore = 0;

		//utility calculate
		Logger.e("calculate measure result start");
		speedResult.setDuration(totalTime);
		Logger.e("size = " + totalSizeKb + "KB , time = " + totalTime + "s");
		speedResult.setProgress(100);
		if (totalTime == 0 || totalSizeKb == 0) {
			speedResult.setSpeed(0);
		} else {
			speedResult.setSpeed(totalSizeKb / totalTime);
		}

		uploadData.reset();

		stopRequested = false;
		retryCount = 1;

		totalTime = 0;
		totalSizeKb = 0;

		notifyProgress();
	}

	private boolean checkSystemIdle() {
		// Counts every check, including refused ones.
		idleCheckCount++;
		// Silent measuring needs every condition at once: the third or later check, a strategy
		// with allowSilence 1, no media playing, no run in progress, silencePeriod minutes since
		// the last activity (30 gives 1,800,000 ms), CPU and traffic below their limits, and
		// signal, free RAM and power at or above theirs.
		boolean canDoSilence = false;
		if (systemState == null) {
			Logger.e("SystemInfo null");
		}else if(idleCheckCount > 2 && strategy != null
				&& !mediaPlaying
				&& !measuring
				&& strategy.allowSilence == 1
				&& SystemClock.elapsedRealtime() - lastActiveTime > strategy.silencePeriod * ONE_MINUTE_MS
				&&systemState.getSystemCpuRate() < strategy.getSystemCpuUsage()
				&&systemState.getSignalStrength() >= strategy.getSignalStrength()
				&&systemState.getAvailableRam() > strategy.getSystemMemoryFree()
				&&systemState.getPowerUsage() > strategy.getPowerUsage()
				&&systemState.getRealTraffic() < strategy.getInternetSpeed()){
			canDoSilence = true;
		}

		Log.e(TAG, "check systemIdle condition "
				+ " need silence:" + (canDoSilence)
				+ " time interval:" + (SystemClock.elapsedRealtime() - lastActiveTime)
				+ ",system state:" + systemState.toString());

		return canDoSilence;
	}

	private void requestStop() {
		stopRequested = true;
	}
	/**
	 * request server config data
	 */
	final void requestStrategy() {
		// With configHost set, the request is made to that host's config file, with no query
		// string. Otherwise it goes to the transfer endpoint on DEFAULT_HOST, with the query
		// string from buildQuery.
		String url = "";
		Logger.e("request server measure strategy");

		if (!TextUtils.isEmpty(configHost)) {
			url = String.format(CONFIG_URL_FORMAT, configHost);
		} else {
			url = String.format(TRANSFER_CONFIG_URL_FORMAT, DEFAULT_HOST) + "?" + requestParams.buildQuery();
		}

		// A new task is made for each request and runs after any task already queued on the
		// executor.
		strategyRequest = new StrategyTask(handler, url);
		executor.execute(strategyRequest);
	}

	private void computeResult() {
		Logger.e("calculate measure result start");
		speedResult.setDuration(totalTime);
		Logger.e("size = " + totalSizeKb + "KB , time = " + totalTime + "s");
		speedResult.setProgress(100);
		if (totalTime == 0 || totalSizeKb == 0) {
			speedResult.setSpeed(0);
		} else {
			speedResult.setSpeed(totalSizeKb / totalTime);
		}
	}

	/**
	 * True when every node's flag is true; an empty map also gives true.
	 */
	final boolean allNodesMeasured() {
		boolean allMeasured = true;
		Logger.e("check all download state start");
		int total = nodeMeasured.size();
		int index = 0;
		for (Boolean state : nodeMeasured.values()) {
			if (!state) {
				allMeasured = false;
			} else {
				index++;
			}
		}

		Logger.e("检查下载过的节点情况:" + (allMeasured  ? "节点都下载过了" : "还有节点没下载")
				+ "节点个数：" + total + ",下载了：" + index + "个");
		return allMeasured;
	}

	/**
	 * Records the error code, the speed and the JSON text, then queues the upload. Speed is
	 * totalSizeKb / totalTime when both totals are non-zero. Otherwise both speed values are set
	 * to 0, unless uploadData already holds a non-zero speed, which is kept. The upload runs
	 * asynchronously on the executor.
	 */
	final void stopMeasure() {
		Logger.e("measure stop");
		lastActiveTime = SystemClock.elapsedRealtime();

		uploadData.errorCode = errorCode;

		if (totalTime != 0 && totalSizeKb != 0) {
			uploadData.downloadSpeed = totalSizeKb / totalTime;
			speedResult.setSpeed(totalSizeKb / totalTime);
		} else if (uploadData.downloadSpeed == 0) {
			uploadData.downloadSpeed = 0;
			speedResult.setSpeed(0);
		}

		speedResult.setDuration(totalTime);
		resultJson = uploadData.toString();
		if (resultUpload == null) {

			final String url = String.format(TRANSFER_RESULT_URL_FORMAT,
					DEFAULT_HOST);
			resultUpload = new UploadTask(handler, uploadData, url);
		}
		executor.execute(resultUpload);
	}

	/**
	 * 返回是否切换了其他节点下载
	 */
	private boolean switchDownloadNode() {

		Logger.e("change download node start");
		// Returns false when no node is left to try. Otherwise it starts the first node, in map
		// order, that is missing from nodeMeasured or marked false, and returns true.
		boolean allMeasured = allNodesMeasured();

		if (allMeasured) {
			return false;
		}

		for (String key : downloadNodes.keySet()) {

			if (!nodeMeasured.containsKey(key) || !nodeMeasured.get(key)) {
				Logger.e("there is server node don't measured ,node is " + key + ",start download");
				currentNode = key;
				nodeScore = downloadNodes.get(currentNode).totalSize;
				fileIndex = 0;
				uploadData.downloadNode = currentNode;
				nodeMeasured.put(currentNode, false);
				startDownload(downloadNodes.get(currentNode).files.get(fileIndex));

				break;
			}
		}

		return true;
	}

	/**
	 * Only when the strategy allows silent measuring, it replaces any running idle timer with a
	 * new Timer and SystemInfoTask. The first check runs at once, then one runs every silenceTimer
	 * seconds (60 gives 60,000 ms).
	 */
	final void startIdleTimer() {

		Logger.e("launch system timer start,allow silence is " + strategy.allowSilence);
		if (strategy != null && strategy.allowSilence == 1) {
			if (idleTimer != null) {
				idleTimer.cancel();
			}
			idleTimer = null;
			idleTimer = new Timer();
			idleTimerTask = null;
			idleTimerTask = new SystemInfoTask(context, handler);
			idleTimer.schedule(idleTimerTask, 0, ONE_SECOND_MS * strategy.silenceTimer);
		}
	}

	/**
	 * Resets the idle clock and sends the first active-timer message; later ticks come from
	 * checkActiveTimeout.
	 */
	void preMeasure() {
		Logger.e("run active timer start");

		lastActiveTime = SystemClock.elapsedRealtime();

		if (handler != null) {
			handler.sendEmptyMessage(MSG_RUN_ACTIVE_TIMER);
		}
	}

	/**
	 * While the run is younger than activeTimeout seconds and still measuring, it sends the next
	 * tick one second later. With activeTimeout 30, the tick at about 31 s reaches the else
	 * branch, where an active run gets MSG_CODE_5 and a stop request. A silent run just stops
	 * ticking.
	 */
	private void checkActiveTimeout() {
		Logger.e("check active timeout start");

		long activeMeasureTime = SystemClock.elapsedRealtime() - activeStartTime;

		if (activeMeasureTime < strategy.activeTimeout * ONE_SECOND_MS && measuring) {
			handler.sendEmptyMessageDelayed(MSG_RUN_ACTIVE_TIMER, DEFAULT_DELAY_MS);

		} else {
			if (!silentMode && strategy != null) {
				Logger.e("confirm active measure timeout");
				errorCode = MSG_CODE_5;

				readyToMeasure = false;
				stopSpeedTest(measureId);
			}
		}
	}

	/**
	 * True when the cached strategy was saved less than a minute ago: saved 40 s ago gives true. A
	 * missing time reads as 0, which gives false.
	 */
	private boolean isStrategyError() {

		Logger.e("check strategy error start");
		boolean strategyError = false;

		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_NAME, 0);
		long requestTime = prefs.getLong(KEY_REQUEST_TIME, 0);

		if ((new Date().getTime() - requestTime) < (STRATEGY_ERROR_WINDOW_MS)) {
			strategyError = true;
		}

		Logger.e(strategyError ? "服务器策略可能出错，新请求的策略还是无法获取测速文件" : "需要重新请求策略");
		return strategyError;
	}


	/**
	 * Sends the result to the listener for the current mode; when that listener is null, nothing
	 * is sent.
	 */
	final void notifyProgress() {

		if (!silentMode) {
			if (activeListener != null) {
				activeListener.OnProgress(silentMode, errorCode, speedResult);
			}
		} else {
			if (silenceListener != null) {
				silenceListener.OnProgress(silentMode, errorCode, speedResult);
			}
		}
	}

	private void resetState() {
		uploadData.reset();
		nodeMeasured.clear();
		nodeScore = 0;
		lastSpeed = 0;
		totalSizeKb = 0;
		totalTime = 0;

		if (idleTimerTask != null)
			idleTimerTask.cancel();

		idleTimerTask = null;
		if (idleTimer != null)
			idleTimer.cancel();

		idleTimer = null;
		strategy = null;
		currentNode = null;
		fileIndex = 0;
		downloadTask = null;
		readyToMeasure = false;
		speedResult.reset();
	}

	/**
	 * 启动主动测速
	 *
	 * @param activeListener 测速结果通知回调
	 */
	public int startActiveMeasure(long delay, ProgressListener activeListener) {
		// The listener is stored before the init check, so it is replaced even when the call
		// returns -1.
		this.activeListener = activeListener;
		String message = "";
		if (initState == STATE_UNINITIALIZED) {
			message = "please initialize sdk first!!!";
			Logger.e(message);
			return -1;
		} else {
			// A second active start during an active run keeps that run going and returns its
			// current id.
			if (measuring && !silentMode) {
				message = "active measure speed is already started";
				Logger.e(message);
			} else {
				// A silent run is torn down: its state and idle timer are cleared and its download
				// is force-stopped. stopping and restartPending make the next download callback
				// start the active run.
				if (measuring && silentMode) {
					Logger.e("silence measure speed is running, stop it now");

					stopping = true;
					restartPending = true;

					uploadData.reset();
					nodeMeasured.clear();
					nodeScore = 0;
					lastSpeed = 0;
					totalSizeKb = 0;
					totalTime = 0;

					if (idleTimerTask != null)
						idleTimerTask.cancel();

					idleTimerTask = null;
					if (idleTimer != null)
						idleTimer.cancel();

					idleTimer = null;
					strategy = null;
					currentNode = null;
					fileIndex = 0;
					if (downloadTask != null)
						downloadTask.setForceStop(true);
					downloadTask = null;
					readyToMeasure = false;
					speedResult.reset();
					stopSpeedTest(measureId);
				}

				Logger.e("active start measure speed");
				requestParams.configType = 1;
				// measureId changes even when the start is deferred.
				measureId++;
				silentMode = false;

				// While stopping, startMeasure is left to the download callback that clears the
				// flag.
				if (!stopping) {
					startMeasure();
				}
			}
		}

		return measureId;
	}

	// 停止测速
	public void stopSpeedTest(long invokeid) {
		// The invokeid argument is not read.
		Logger.e("measure speed stop");
		String message = "";
		if (initState == STATE_UNINITIALIZED) {
			message = "please initialize sdk first!!!";
			Logger.e(message);
		} else {

			// Only flags the stop and force-stops the download; the run actually ends in the next
			// download callback, or in startDownload.
			if (measuring) {
				manualStop = errorCode != MSG_CODE_5;
				stopRequested = true;
				readyToMeasure = true;

				if (downloadTask != null) {
					downloadTask.setForceStop(true);
				}
			} else {
				message = "there is no measure process";
				Logger.e(message);
			}
		}
	}

	/**
	 * 清空策略文件
	 */
	public void clearStrategyCache(Context context) {
		// Once the cache is cleared, isStrategyOutdated returns true, so the next load is a remote
		// request.
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_NAME, 0);
		prefs.edit().clear().commit();
	}

	/**
	 * Sets the static configHost, which switches requestStrategy to CONFIG_URL_FORMAT for as long
	 * as it is non-empty.
	 */
	public void setConfigHost(String localPath) {
		configHost = localPath;
	}

	/**
	 * @param isOn4g 是否允许4g下静默测速
	 */
	public void setSilentOn4g(boolean isOn4g) {
		// Read by startMeasure, only for silent runs on NETWORK_MOBILE.
		silentOn4g = isOn4g;
	}

	/**
	 * Keeps a set of playing player ids, ignoring null ids and duplicates. Any report of playing
	 * stops a running measurement and cancels the idle timer. When the last player stops, the idle
	 * timer restarts if the strategy allows silent measuring. Before init, or without a strategy,
	 * only the set is updated.
	 */
	public void setPlayerStatus(boolean isPlaying, String whoAmI) {
		Logger.e("measureSpeedSetStatus is_playing=" + !playingPlayers.isEmpty());

		if (playingPlayers == null) {
			playingPlayers = new HashSet<String>();
		}

		if (isPlaying) {
			if (whoAmI != null) {
				if (!playingPlayers.contains(whoAmI)) {
					playingPlayers.add(whoAmI);
				}
			}
		} else {
			if (whoAmI != null) {
				if (playingPlayers.contains(whoAmI)) {
					playingPlayers.remove(whoAmI);
				}
			}

		}

		mediaPlaying = !playingPlayers.isEmpty();
		
		Logger.e("current silence measure status:" + !mediaPlaying);
		
		String message = "";
		if (initState == STATE_UNINITIALIZED) {
			message = "please initialized first";
			Logger.e(message);
		} else {

			if (strategy == null) {
				message = "strategy is null";
				Logger.e(message);
			} else {
				Logger.e("player instance size = " + playingPlayers.size());

				if (isPlaying) {
					Logger.e("measure speed set status is_playing  " + mediaPlaying);

					if (measuring) {
						stopSpeedTest(measureId);
					}

					if (idleTimerTask != null)
						idleTimerTask.cancel();

					idleTimerTask = null;
					if (idleTimer != null)
						idleTimer.cancel();

					idleTimer = null;
				} else {
					if (playingPlayers.isEmpty()) {
						Logger.e("measure speed set status is_playing  " + mediaPlaying);
						
						if (strategy != null && strategy.allowSilence == 1) {

							stopRequested = false;
							startIdleTimer();
						}
					}
				}
			}
		}
	}

	/**
	 * 初始化
	 *
	 * @param uid              必选参数，用户的唯一ID
	 * @param configHost       configHost配置文件的地址
	 * @param terminalCategory 必选参数，终端ID
	 * @param cacheDir         策略缓存文件路径，若为空则使用默认路径 getExternalCacheDir().getAbsolutePath()
	 * @param progressListener 静默测速回调
	 * @param statusListener   状态回调
	 */
	public boolean initSdk(Context context, String uid, String configHost, int terminalCategory, String cacheDir, ProgressListener progressListener, StatusListener statusListener) {

		// A second call after a successful init returns false and changes nothing.
		Log.e(TAG, "measure speed sdk init version = " + SDK_VERSION);
		String message = "";
		if (initState == STATE_INITIALIZED) {
			message = "measure module had already initialized";
		} else {
			if (initState == STATE_INITIALIZING) {
				Logger.e("measure module is initializing now");
			}
			//参数检查
			if (context == null || TextUtils.isEmpty(uid) || terminalCategory == -1) {
				// uid must be non-empty, context non-null and terminalCategory not -1.
				message = "there is null value on unNullable parameter when measureSpeedInit";
			} else {
				//   此init有可能在状态为STATE_INITIALIZING或STATE_UNINITIALIZED被调用
				initState = STATE_INITIALIZING;

				// The configHost argument replaces DEFAULT_HOST, used by the transfer URLs; it
				// does not set the configHost field.
				if (!TextUtils.isEmpty(configHost)) {
					DEFAULT_HOST = configHost;
				}

				// Each init starts with new result, upload and parameter objects.
				speedResult = new MeasureSpeedInfo();
				uploadData = new UploadData();
				requestParams = new UrlParams();
				// Executor and handler are recreated only when release has cleared them.
				if (executor == null) {
					executor = Executors.newSingleThreadExecutor();
				}
				if (handler == null) {
					handler = new MeasureHandler(this);
				}
				// Falls back to internal cache storage when external cache storage is unavailable,
				// unless the caller passed a directory.
				File fileCacheDir = context.getExternalCacheDir();
				if (fileCacheDir == null) {
					fileCacheDir = context.getCacheDir();
				}
				String dir = TextUtils.isEmpty(cacheDir) ? fileCacheDir.getAbsolutePath() : cacheDir;
				FileCacheManager.getInstance().setCacheDir(dir);

				Logger.init();
				Logger.e("measure speed sdk init version = " + SDK_VERSION);

				this.context = context;
				lastActiveTime = SystemClock.elapsedRealtime();
				requestParams.terminalCategory = terminalCategory;
				requestParams.uid = uid;
				requestParams.sdkVersion = SDK_VERSION;
				// token built from the current time in seconds
				String rawData = (new Date().getTime() / 1000) + "YOUR_TOKEN_SALT";
				Log.d(TAG, "encrypt raw data prepared");
				try {
					// The token is the encrypted bytes turned into a String; a
					// NullPointerException leaves an empty token.
					requestParams.token = new String(CryptoUtils.encrypt(rawData.getBytes(), CryptoUtils.key));
				} catch (NullPointerException npe) {
					requestParams.token = "";
				}
				Log.d(TAG, "mRequestStrategyParameter.token length : " + requestParams.token.length());
				requestParams.deviceType = Build.MODEL;
				SystemInfoUtils.getInstance();
				// The starting access type, refreshed in startMeasure whenever it changes.
				requestParams.accessType = SystemInfoUtils.getNetworkType(context);
				requestParams.configType = 1;
				//silence measure callback
				this.silenceListener = progressListener;
				this.statusListener = statusListener;

				// load measure strategy file
				if (isStrategyOutdated(context)) {
					// Returns true as soon as the strategy load is started, and leaves initState
					// at STATE_INITIALIZING.
					requestStrategy();
				} else {
					loadLocalStrategy(context);
				}
				return true;
			}
		}
		Logger.e(message);
		return false;
	}

	/**
	 * 关闭测速服务
	 */
	public void release() {

		// Cancels the idle work first, so that no new timer tick queues work during teardown.
		Logger.e("measure speed unit start");

		if (idleTimerTask != null)
			idleTimerTask.cancel();

		idleTimerTask = null;

		if (executor != null) {
			// Queued and running downloads are interrupted. The singleton keeps its other fields,
			// apart from the init state, after this call.
			executor.shutdownNow();
		}

		// Pending timer ticks and messages are dropped before the handler is released.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}

		if (idleTimer != null)
			idleTimer.cancel();

		// Listeners are cleared, so no progress is reported after release.
		activeListener = null;
		silenceListener = null;

		executor = null;
		resultUpload = null;
		idleTimerTask = null;
		context = null;
		handler = null;
		// Marks the instance uninitialised, so a later initSdk runs the full setup again.
		initState = STATE_UNINITIALIZED;
	}

	/**
	 * 设置是否禁止静默测速
	 */
	public void setSilentForbidden(boolean allow) {
		// A true argument forbids silent measuring and cancels the idle timer; false allows it and
		// restarts the timer if the strategy permits.
		silenceAllowed = !allow;
		
		if(allow) {
			if (idleTimerTask != null)
				idleTimerTask.cancel();

			idleTimerTask = null;
			
			if (idleTimer != null)
				idleTimer.cancel();

			idleTimer = null;
		} else {
			if (strategy != null && strategy.allowSilence == 1) {
				startIdleTimer();
			}
		}
	}

	/**
	 * Null before a strategy has loaded, and after an active start has interrupted a silent run.
	 */
	public MeasureStrategy getStrategy() {
		return strategy;
	}

	/**
	 * One of the STATE_ constants.
	 */
	public int getInitState() {
		return initState;
	}

	/**
	 * False after release, because the context is then null.
	 */
	boolean isWifiConnected() {
		return context != null && SystemInfoUtils.getNetworkType(context) == SystemInfoUtils.NETWORK_WIFI;
	}

	/**
	 * An idle tick: the silent measure starts when the device has been idle long enough.
	 */
	void pingWorkNode() {
		// Each idle check either starts a silent run or does nothing.
		if (checkSystemIdle()) {
			startSilentMeasure();
		}
	}

	/**
	 * An active-timer tick: the bytes of the last tick become the shown speed, the total the
	 * progress, and the next tick is scheduled until the active timeout.
	 */
	void resetDownloadData() {
		// Moves the byte count of the last interval out and restarts counting for the next one.
		lastRetryTime = downloadedBytes;
		downloadedBytes = 0;
		lastSpeed = downloadedSize;
		checkActiveTimeout();
	}

	/**
	 * 单例模式 :on demand holder idiom
	 */
	private static final class InstanceHolder {
		/**
		 * Created when the holder class is first initialised, on the first getInstance call.
		 */
		private static MeasureSpeedManager instance = new MeasureSpeedManager();
	}

}
