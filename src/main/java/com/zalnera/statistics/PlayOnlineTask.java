/*
 * Timer job that sends an online heartbeat through QosManager on each run. When the view manager's
 * play status is 1, it moves it to 4. A null context makes every run do nothing.
 */
package com.zalnera.statistics;

import android.content.Context;

import com.ixraren.qos.QosManager;

import java.util.TimerTask;

public class PlayOnlineTask extends TimerTask {

	private Context context;
	private QosManager qosManager;
	private Statistics statistics;

	public PlayOnlineTask(Context context, Statistics statistics, QosManager qosManager) {
		this.context = context;
		this.statistics = statistics;
		this.qosManager = qosManager;
	}

	@Override
	public void run() {
		// 心跳
		if (context == null) {
			return;
		}

		if (qosManager != null)
			qosManager.sendOnlineQos();
		
		if (statistics != null && statistics.getPptvVideoViewManager() != null && statistics.getPptvVideoViewManager().s_play_status == 1) {
			statistics.getPptvVideoViewManager().s_play_status = 4;
		}
		
	}

}
