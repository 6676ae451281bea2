/*
 * Adds up the time between start and stop calls on the elapsedRealtime clock. An interval counts
 * only when it exceeds minDuration, and every start raises count.
 */
package com.zalnera.statistics;

import android.os.SystemClock;

public class TimeHelper {
	private long minDuration = 0;
	private long count = 0;
	private long startTime = 0;
	private long duration = 0;

	public TimeHelper(long minDuration) {
		this.minDuration = minDuration;
	}
	
	public long getCount() {
		return count;
	}
	
	public long getDuration() {
		return duration;
	}
	
	public void reset() {
		count = 0;
		startTime = 0;
		duration = 0;
	}
	
	public void start() {
		startTime = SystemClock.elapsedRealtime();
		count++;
	}
	
	public void stop() {
		// A stop without a running start adds nothing, so a stop after a pause leaves the total
		// unchanged.
		if (startTime == 0) {
			return;
		}
		
		long d = (SystemClock.elapsedRealtime() - startTime);
		startTime = 0;
		
		if (d > minDuration) {
			duration += d;
		}
		
	}
}
