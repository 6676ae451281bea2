package com.zalnera.videoplayer.statistics;

import android.os.SystemClock;

/**
 * Stopwatch for one timed step. getDuration is the time since start while running, and the
 * measured time once stopped; 0 before start.
 */
public class DACWatch {
	private long startTime = 0;
	private long stopTime = 0;
	private boolean running = false;
	private boolean success = false;

	public void start() {
		startTime = SystemClock.elapsedRealtime();
		stopTime = 0;
		running = true;
	}

	public void stop(boolean success) {
		if (!running) {
			return;
		}
		stopTime = SystemClock.elapsedRealtime();
		running = false;
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}

	public long getDuration() {
		if (startTime == 0) {
			return 0;
		}
		return (running ? SystemClock.elapsedRealtime() : stopTime) - startTime;
	}
}
