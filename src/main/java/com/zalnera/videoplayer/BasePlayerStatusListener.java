/*
 * Declares the callbacks a player implementation uses to report to the host. They cover
 * preparation, start, pause, stop and completion; buffering, seek and progress updates; size and
 * resolution changes; errors; ad playback and clicks; screen recording results; and peer log
 * upload. The interface holds no state. Its int constants are the status codes an implementation
 * compares against the value passed to onStatus. Nothing here enforces the order in which the
 * callbacks fire.
 */
package com.zalnera.videoplayer;

import com.zalnera.sdk.PPTVPlayInfo;
import com.zalnera.sdk.PPTVSdkError;

/**
 * Listener notified of player, buffering and ad status changes.
 */
public interface BasePlayerStatusListener {
	/**
	 * Lifecycle codes run from 0 to 13, with 6 and 9 left undefined. Every code in this interface
	 * is distinct, so a new one must not reuse a value, because onStatus receivers can only tell
	 * codes apart by number.
	 */
	public static final int STATUS_NEW_START = 0;
	public static final int STATUS_BUFFER_AD_START = 1;
	public static final int STATUS_BUFFER_AD_END = 2;
	public static final int STATUS_PREPARE_START = 3;
	public static final int STATUS_PREPARE_FINISH = 4;
	public static final int STATUS_PLAY_FINISH = 5;
	public static final int STATUS_PLAY_START = 7;
	public static final int STATUS_PLAY_PAUSE = 8;
	public static final int STATUS_PLAY_STOP = 10;
	public static final int STATUS_PLAY_PREPARED = 11;
	public static final int STATUS_PLAY_UNCOMPLETED = 12;
	public static final int STATUS_PLAY_REQUESTURL = 13;
	/**
	 * The only negative code, so it cannot collide with the lifecycle, buffer or network values.
	 */
	public static final int STATUS_PLAY_UNKNOWN = -1;

	/**
	 * Buffer codes sit in the 700s, well apart from the lifecycle range; these are the two the
	 * onStatus documentation names.
	 */
	public static final int STATUS_BUFFER_START = 701;
	public static final int STATUS_BUFFER_END = 702;

	/**
	 * Network codes use the 2000 range, so neither can be mistaken for a play or buffer code.
	 */
	public static final int STATUS_NETWORK_CONNECTED = 2000;
	public static final int STATUS_NETWORK_DISCONNECTED = 2001;

	/**
	 * 开始缓冲。
	 */
	public void onBufferStart();

	/**
	 * 结束缓冲。
	 */
	public void onBufferEnd();

	/**
	 * 播放器初始化完毕
	 * 
	 */
	public void onPrepared();

	/**
	 * 跳转完毕
	 */
	void onSeekComplete(long second, long time);

	/**
	 * 拖动开始，seek开始
	 * 
	 */
	void onSeekStartFromUser();
	
	/**
	 * progress更新
	 * 
	 */
    void onProgressUpdate(long current, long newProgress);

	/**
	 * 开始播放
	 * 
	 */
	public void onStarted();

	/**
	 * 已暂停
	 * 
	 */
	public void onPaused();

	/**
	 * 已停止
	 */
	public void onStoped();

	/**
	 * 播放完成
	 * 
	 */
	public void onCompletion();

	/**
	 * 缓冲进度
	 * 
	 */
	public void onBufferingUpdate(int percent);

	/**
	 * 分辨率改变
	 * 
	 */
	public void onSizeChanged(int width, int height);

	/**
	 * 错误信息
	 * 
	 * @param errorType
	 *            错误类型
	 * @param primaryError
	 *            error details of the error.
	 * @param secondaryError
	 *            another error details.
	 */
	public void onError(int errorType, PPTVSdkError primaryError,
			PPTVSdkError secondaryError);

	/**
	 * 播放loading
	 * 
	 */
	public void onLoading(boolean show);

	/**
	 * status update
	 * 
	 * @param status
	 *            see
	 *            {@link BasePlayerStatusListener#STATUS_BUFFER_START},{@link BasePlayerStatusListener#STATUS_BUFFER_END}
	 */
	public void onStatus(int status);

	/**
	 * @param pptvPlayInfo
	 *            播放信息
	 */
	public void onPlayInfoErrorCode(PPTVSdkError errCode,
			PPTVPlayInfo pptvPlayInfo);

	/**
	 * 广告播放开始
	 * 
	 */
	public void onAdStarted();

	/**
	 * 广告播放结束
	 * 
	 */
	public void onAdFinished();

	/**
	 * The ad callbacks from here down pass raw values: click URLs with a type int, a countdown
	 * int, error ints, a visibility int and a size. Their meaning is set by the player that calls
	 * them.
	 */
	public void onAdHasLink(boolean hasLink);

	public void onAdClick(String clickURL, String iclickURL, int type);

	public void onAdCountDown(int lastTime);

	public void onAdLoading();

	public void onAdError(int errorType, int errorDetail);

	public void onAdWebViewVisibleChanged(int visible);

	public void onAdSizeChanged(int width, int height);

	public void onPauseAdFinished();

	public void onPauseAdView();

	/**
	 * 多分辨率变化
	 */
	public void onResolutionChanged(int resolution);

	/**
	 * 发现了第一个关键帧，给出其PTS和宽高
	 * 
	 * @param pts
	 *            第一个关键帧的pts
	 * @param width
	 *            宽
	 * @param height
	 *            高
	 */
	void onGetFirstKeyFrame(int pts, int width, int height);

	/**
	 * 录屏成功
	 */
	void onRecordSuccess();

	/**
	 * 
	 * 录屏失败
	 */
	void onRecordFail(int errorCode);

	/**
	 * 上报peerlog
	 */
	void onSubmitPeerLog(String peerLog);

	/**
	 * A start and end pair of notifications, each carrying a single int.
	 */
	public void changFtStart(int nFtStart);
	public void changFtEnd(int nFtEnd);

};
