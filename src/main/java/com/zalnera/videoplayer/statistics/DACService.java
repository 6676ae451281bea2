package com.zalnera.videoplayer.statistics;

import android.content.Context;

import com.zalnera.videoplayer.PPTVVideoViewManager;
import com.zalnera.videoplayer.utils.LogUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Collects the player's DAC reports: timed steps (addDacReport) and error or playback reports
 * (sendRequest). The report server is not part of the SDK here, so reports are kept in memory,
 * the newest MAX_REPORTS of them, and logged.
 */
public class DACService {
	public static final int MAX_REPORTS = 50;
	private static final LinkedList<String> reports = new LinkedList<String>();
	private static final DACService instance = new DACService();

	private DACService() {
	}

	/**
	 * The one collector; context and manager name the caller's play and are not kept.
	 */
	public static DACService get(Context context, PPTVVideoViewManager manager) {
		return instance;
	}

	private static void keep(String report) {
		synchronized (reports) {
			reports.add(report);
			while (reports.size() > MAX_REPORTS) {
				reports.removeFirst();
			}
		}
		LogUtils.error("dac report: " + report);
	}

	/**
	 * Records a timed step of the given type; a watch that never started is ignored.
	 */
	public static void addDacReport(int type, DACWatch watch) {
		if (watch == null || watch.getDuration() == 0) {
			return;
		}
		keep("type=" + type + "&dur=" + watch.getDuration() + "&ok=" + (watch.isSuccess() ? 1 : 0));
	}

	public void sendRequest(DacBaseInfo info) {
		if (info != null) {
			keep(info.toString());
		}
	}

	public static List<String> getReports() {
		synchronized (reports) {
			return new ArrayList<String>(reports);
		}
	}
}
