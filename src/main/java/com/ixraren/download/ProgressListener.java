package com.ixraren.download;

import com.ixraren.speedtest.model.MeasureSpeedInfo;

/**
 * <b>下载过程的回调</b> <br>
 */
public interface ProgressListener {
	/**
	 * 下载的进度回调。
	 *
	 * @param measureSpeedResult 当前的测速信息.
	 */
	void OnProgress(boolean isConnected, long duration,
					MeasureSpeedInfo measureSpeedResult);
}
