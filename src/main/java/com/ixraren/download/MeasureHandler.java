/*
 * Runs the measurement state machine on the handler's thread, where each message code moves the
 * shared MeasureSpeedManager fields forward. StrategyTask sends 1 or 2. These lead either to an
 * optional pre-measure and a download start through 11, or to stopMeasure. Node results come as 4
 * or as a failure code. UploadTask's 31 or 32 both end in message 3 and stopMeasure. The timer
 * message turns the latest counters into speed and progress and then clears them.
 */
package com.ixraren.download;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.ixraren.speedtest.config.SystemInfoTask;
import com.ixraren.speedtest.config.SystemInfoUtils;
import com.ixraren.speedtest.model.DownloadNodeInfo;
import com.ixraren.speedtest.model.MeasureStrategy;
import com.ixraren.download.util.Logger;

import org.json.JSONException;

final class MeasureHandler extends Handler {
    /**
     * Shared engine that every case reads and writes; the handler keeps no state of its own.
     */
    final MeasureSpeedManager engine;

    MeasureHandler(MeasureSpeedManager engine) {
        this.engine = engine;
    }


    @Override
    public final void handleMessage(Message msg) {
        Log.e(MeasureSpeedManager.TAG, "handler message ，msg.what=" + msg.what + ",isMeasureSpeed="
				+ engine.measuring + ",SilenceAccess=" + (engine.playingPlayers == null ? "null" : engine.playingPlayers.isEmpty()));
		switch (msg.what) {

		case 1:
			Logger.e("request server strategy successful");
			try {
				Logger.e((String) msg.obj);
				// The strategy is replaced only when parsing succeeds; on JSONException the
				// previous strategy stays and nothing is saved.
				engine.strategy = MeasureStrategy.parse((String) msg.obj);
				engine.saveStrategy(engine.context, (String) msg.obj);
				if (engine.statusListener != null) {
					engine.statusListener.onCall(null);
				}
				engine.uploadData.configId = engine.strategy.configId;
				if (engine.measuring) {
					if (!engine.silentMode) {
						engine.preMeasure();
					}
					sendEmptyMessage(11);
				}
				if (engine.strategy.allowSilence == 1 && !engine.mediaPlaying && engine.silenceAllowed) {
					engine.startIdleTimer();
				}

			} catch (JSONException e) {
				Logger.e("parse strategy fail,exception" + e.getMessage());
				// All pending messages are dropped so that no queued step runs after failure
				// message 2 stops the measure.
				removeCallbacksAndMessages(null);
				sendEmptyMessage(2);
			} finally {
				// Set on success and on parse failure alike, so initialization counts as finished
				// either way.
				engine.initState = 3;
			}
			break;
		case 2:
			Logger.e("request strategy fail");
			engine.errorCode = 6;
			engine.initState = 3;
			engine.speedResult.setProgress(-1f);
			engine.stopMeasure();
			break;
		case 3:
			engine.stopMeasure();
			break;
		case 10: //init complete,need do measure
			engine.initState = 3;
			if (engine.statusListener != null) {
				engine.statusListener.onCall(null);
			}
			if (engine.strategy.allowSilence == 1 && !engine.mediaPlaying && engine.silenceAllowed) {
				engine.startIdleTimer();
			}
			if (engine.measuring) {
				if (!engine.silentMode) {
					engine.preMeasure();
				}
				sendEmptyMessage(11);
			}
			break;
		case 11:
			engine.startDownload();
			break;
		case 4:
			DownloadNodeInfo nodeInfo = (DownloadNodeInfo) msg.obj;

            // The node's error code is copied before the callback so the engine sees it while
            // handling the result.
            engine.errorCode = nodeInfo.errorCode;
			engine.downloadFinished(nodeInfo);
			break;
		case 5:
		case 6:
		case 21:
		case 22:
		case 26: {
			DownloadNodeInfo finishedNode = (DownloadNodeInfo) msg.obj;
			engine.errorCode = finishedNode.errorCode;
			engine.downloadFailure(finishedNode);
			break;
		}
		case SystemInfoTask.MSG_SYSTEM_INFO:
			engine.systemState.setInfo(SystemInfoUtils.getInstance().getInfo());
			if (engine.statusListener != null) {
				engine.statusListener.onCall(engine.systemState);
			}
			if (engine.isWifiConnected()) {
				engine.lastActiveTime = SystemClock.elapsedRealtime();
				engine.pingWorkNode();
			}
			break;
		case 31:
			Logger.e("upload successful");
			engine.nodeMeasured.clear();
			engine.errorCode = 0;
			// stopMeasure runs on a later turn of the queue and sees the error code set just
			// above.
			sendEmptyMessage(3);
			break;
		case 32:
			Logger.e("upload failure");
			engine.nodeMeasured.clear();
			engine.errorCode = 6;
			sendEmptyMessage(3);
			break;

		case MeasureSpeedManager.MSG_RUN_ACTIVE_TIMER:
			if (engine.measuring) {
				if (!engine.silentMode) {
					engine.speedResult.setSpeed(engine.lastRetryTime / 1024);
					// Progress is the share of nodeScore reached, capped at 98.1. For example,
					// lastSpeed 51200 with nodeScore 100 gives 51200/1024 = 50, so progress is
					// (int)(51200*100/1024/100) = 50.
					if (engine.lastSpeed / 1024f > engine.nodeScore) {
					    Logger.e("mDownloadSize :"+engine.lastSpeed / 1024f+"Kb");
						engine.speedResult.setProgress(98.1f);
					} else {
						engine.speedResult.setProgress((int) (engine.lastSpeed * 100f / 1024f / engine.nodeScore));
					}
					engine.notifyProgress();
				}
			}
			// Cleared whether or not a measure is running, so the next tick starts from zero.
			engine.lastRetryTime = 0;
			engine.resetDownloadData();
			break;

		}
	}
}
