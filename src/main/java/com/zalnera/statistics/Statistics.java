/*
 * Turns player lifecycle events into status codes and counters written onto the shared view
 * manager fields. Watch time comes from a TimeHelper running between start and pause or stop.
 * Stall maxima come from a BufferTimeHelper. Buffer and drag totals are read from QosManager query
 * values when buffering, seeking, backgrounding or stopping ends. onPrepared starts a heartbeat
 * Timer that onStop cancels. Without init, that task's context is null and its runs do nothing.
 */
package com.zalnera.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.videoplayer.PPTVVideoViewManager;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.ParseUtil;
import com.ixraren.qos.QosManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class Statistics {

	private Context context = null;
	private Timer timer = null;
	
	private PPTVVideoViewManager viewManager;
	private QosManager qosManager;
	
	public long mCurrentTime = 0;
	
	/**
	 * A minimum of 0 lets any positive interval between start and stop count toward watch time.
	 */
	private TimeHelper timeHelper = new TimeHelper(0);
	private BufferTimeHelper bufferTimeHelper = new BufferTimeHelper(this);

	public Statistics(PPTVVideoViewManager videoViewManager, QosManager qosManager) {
		this.viewManager = videoViewManager;
		this.qosManager = qosManager;
	}
	
	/**
	 * 返回错误码和 pgid 参数
	 */
	public Map<String, String> getExtraParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("err", "" + viewManager.s_player_errorcode);
		params.put("pgid", viewManager.s_sid);
		return params;
	}
	
	public PPTVVideoViewManager getPptvVideoViewManager(){
		return viewManager;
	}
	
	public QosManager getQosManager(){
		return qosManager;
	}
	
	public void init(Context context) {
		this.context = context;
	}
	
	public void onBuffer(boolean buffering) {
		LogUtils.error("Statistics onBuffer: " + buffering);
		
		// Status becomes 2 while buffering and 4 once it ends. onSeek uses the same pattern.
		viewManager.s_play_status = 4;
		if (buffering) {
			viewManager.s_play_status = 2;
		} 

		if (buffering) {
			bufferTimeHelper.start();
		} else {
			bufferTimeHelper.stop();
			// Maxima are copied only when buffering ends, after stop has folded in the stall just
			// finished.
			viewManager.s_max_buffer_count = bufferTimeHelper.getContinuousCardonCount();
			viewManager.s_max_buffer_time = bufferTimeHelper.getMaxDuration(); 
		}

		if (!buffering) {
			// Buffer totals add the QoS stuck and drop figures, while drag totals use the drop
			// figures alone, so drops count in both.
			viewManager.s_buffer_count = ParseUtil.parseInt(qosManager.getQosValue(QosManager.queryStuckCount)) + ParseUtil.parseInt(qosManager.getQosValue(QosManager.queryDropCount));
			viewManager.s_buffer_time = ParseUtil.parseInt(qosManager.getQosValue(QosManager.queryStuckDuration)) + ParseUtil.parseInt(qosManager.getQosValue(QosManager.queryDropDuration));
		}
	}

	public void onEnterBackground() {
		LogUtils.error("Statistics onEnterBackground");
		// The event is ignored when neither sid nor cid is set. onPlay, onPrepared and onStop use
		// the same guard.
		if (TextUtils.isEmpty(viewManager.s_sid) && TextUtils.isEmpty(viewManager.s_cid)) {
			return;
		}

		viewManager.s_play_status = 6;
		timeHelper.stop();

		viewManager.s_watch_time = (int) timeHelper.getDuration();
		viewManager.s_buffer_count = ParseUtil.parseInt(qosManager.getQosValue(QosManager.queryStuckCount)) + ParseUtil.parseInt(qosManager.getQosValue(QosManager.queryDropCount));
		viewManager.s_buffer_time = ParseUtil.parseInt(qosManager.getQosValue(QosManager.queryStuckDuration)) + ParseUtil.parseInt(qosManager.getQosValue(QosManager.queryDropDuration));
		viewManager.s_drag_count = ParseUtil.parseInt(qosManager.getQosValue(QosManager.queryDropCount));
		viewManager.s_drag_time = ParseUtil.parseInt(qosManager.getQosValue(QosManager.queryDropDuration));

		// This also zeroes s_max_buffer_count and s_max_buffer_time on the view manager, so those
		// values do not survive backgrounding or stopping.
		resetMaxDuration();
	}

	public void onError() {
		LogUtils.error("Statistics onError");
		
		viewManager.s_play_status = 5;
		viewManager.s_play_success = 0;
	}
	
	public void onPause() {
		LogUtils.error("Statistics onPause");
		
		viewManager.s_play_status = 3;
		timeHelper.stop();
	}
	
	public void onPlay() {
		if (TextUtils.isEmpty(viewManager.s_sid) && TextUtils.isEmpty(viewManager.s_cid)) {
			return;
		}

		viewManager.s_play_status = 1;

		viewManager.s_play_success = 1;

	}
	
	public void onPlayError(String errorMessage) {
		viewManager.s_play_status = 5;
		
		viewManager.s_play_success = 0;

	}
	
	public void onPrepared() {
		LogUtils.error("Statistics onPrepared");
		
		if (TextUtils.isEmpty(viewManager.s_sid) && TextUtils.isEmpty(viewManager.s_cid)) {
			return;
		}

		viewManager.s_play_status = 1;

		viewManager.s_play_success = 1;

		// Cancelling an earlier timer keeps a single heartbeat running when onPrepared fires more
		// than once.
		if (timer != null) {
			timer.cancel();
			if (timer != null)
				timer.purge();
			timer = null;
		}

		PlayOnlineTask ponTask = new PlayOnlineTask(context, this, qosManager);
		timer = new Timer();
		// The first run is immediate (delay 0), then runs repeat every 1000 × 60 × 5 = 300,000 ms.
		timer.schedule(ponTask, 0, 1000 * 60 * 5);
	}

	public void onSeek(boolean seeking) {
		LogUtils.error("Statistics onSeek: " + seeking);
		
		viewManager.s_play_status = 4;
		if (seeking) {
			viewManager.s_play_status = 2;
		} 

		if (!seeking) {
			viewManager.s_drag_count = ParseUtil.parseInt(qosManager.getQosValue(QosManager.queryDropCount));
			viewManager.s_drag_time = ParseUtil.parseInt(qosManager.getQosValue(QosManager.queryDropDuration));
			
		}

	}
	
	public void onSetDataSource() {
		LogUtils.error("onSetDataSource: ControlMode=" + viewManager.s_controlmode + ", UserMode=" + viewManager.s_userMode + ", MembershipId=" + viewManager.s_userName + ", VipType=" + viewManager.s_userType + ", PhoneCode=" + viewManager.s_phone_code + ", ext=" + viewManager.s_common_ext);
		
		viewManager.s_play_status = 1;
		
		viewManager.s_buffer_count = 0;
		viewManager.s_buffer_time = 0;
		viewManager.s_drag_count = 0;
		viewManager.s_drag_time = 0;
		viewManager.s_play_delay = 0;
		viewManager.s_max_buffer_count = 0;
		viewManager.s_max_buffer_time = 0;
		// Clears watch time so each new source starts from zero, along with the view manager
		// counters reset above.
		timeHelper.reset();

	}
	
	public void onStart() {
		LogUtils.error("Statistics onStart");
		
		viewManager.s_play_status = 1;
		timeHelper.start();
	}
	
	public void onStop() {
		LogUtils.error("Statistics onStop");

		if(viewManager == null){
			return;
		}

		if (TextUtils.isEmpty(viewManager.s_sid) && TextUtils.isEmpty(viewManager.s_cid)) {
			return;
		}

		viewManager.s_play_status = 5;
		viewManager.s_buffer_count = ParseUtil.parseInt(qosManager.getQosValue(QosManager.queryStuckCount)) + ParseUtil.parseInt(qosManager.getQosValue(QosManager.queryDropCount));
		viewManager.s_buffer_time = ParseUtil.parseInt(qosManager.getQosValue(QosManager.queryStuckDuration)) + ParseUtil.parseInt(qosManager.getQosValue(QosManager.queryDropDuration));
		viewManager.s_drag_count = ParseUtil.parseInt(qosManager.getQosValue(QosManager.queryDropCount));
		viewManager.s_drag_time = ParseUtil.parseInt(qosManager.getQosValue(QosManager.queryDropDuration));
		// A TimeHelper already stopped by onPause adds nothing here, so the paused time is not
		// counted.
		timeHelper.stop();
		viewManager.s_watch_time = (int) timeHelper.getDuration();
		

		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}

		resetMaxDuration();
	}



	public void resetMaxDuration() {
		bufferTimeHelper.resetMaxDuration();
	}

}
