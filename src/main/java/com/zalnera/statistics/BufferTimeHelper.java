/*
 * Times buffering stalls between start and stop on the elapsedRealtime clock. It keeps the count,
 * total and longest of stalls over 500 ms, and the longest run of stalls ending within 3 seconds
 * of each other. resetMaxDuration also zeroes the matching maximum fields on the Statistics view
 * manager.
 */
package com.zalnera.statistics;

import android.os.SystemClock;

public class BufferTimeHelper {
	private static final long MIN_BUFFER_DURATION = 500;
	
	private long maxDuration = 0;
	private int continuousCount = 0;
	private int continuousCardonCount = 0;
	private long count = 0;
	private long startTime = 0;
	private long duration = 0;
	private long lastStopTime = 0;
	
	private Statistics statistics;
	
	public BufferTimeHelper(Statistics statistics) {
		this.statistics = statistics;
	}


	public int getContinuousCardonCount() {
		return continuousCardonCount;
	}

	public long getCount() {
		return count;
	}

	public long getDuration() {
		return duration;
	}

	public long getMaxDuration() {
		return maxDuration;
	}

	public void reset() {
		continuousCount = 0;
		count = 0;
		startTime = 0;
		duration = 0;
		resetMaxDuration();
	}

	public void resetMaxDuration() {
		maxDuration = 0;
		continuousCardonCount = 0;
		statistics.getPptvVideoViewManager().s_max_buffer_count = 0;
		statistics.getPptvVideoViewManager().s_max_buffer_time = 0;
	}

	public void setContinuousCardonCount(int continuousCardonCount) {
		this.continuousCardonCount = continuousCardonCount;
	}

	public void setMaxDuration(long maxDuration) {
		this.maxDuration = maxDuration;
	}

	public void start() {
		startTime = SystemClock.elapsedRealtime();
	}
	
	public void stop() {
		// A stop without a start, or a repeated stop, is ignored, because startTime is zeroed
		// after each measured stall.
		if (startTime == 0) {
			return;
		}
		
		long stopTime = SystemClock.elapsedRealtime();
		
		// 两次缓冲结束间隔小于3秒时视为连续卡顿
		if(lastStopTime != 0){
			// Gaps run from stop to stop. Stops at 10,000, 12,000 and 14,500 ms give runs of 1
			// then 2. A stop at 20,000 resets the run to 0, while continuousCardonCount keeps 2.
			// The first stop ever has no earlier stop to compare with.
			if(stopTime-lastStopTime < 3000){
				continuousCount ++;
				if(continuousCardonCount < continuousCount){
					continuousCardonCount = continuousCount;
				}
			}else{
				continuousCount = 0;
			}
		}
		lastStopTime = stopTime;

		long d = (lastStopTime - startTime);
		startTime = 0;
		
		// The gap check above runs on every stop, but only stalls longer than 500 ms (1,200 ms,
		// say, but not 400 ms) add to count, duration and maxDuration.
		if (d > MIN_BUFFER_DURATION) {
			if (maxDuration < d) {
				maxDuration = d;
			}
			
			count++;
			duration += d;
		}
	}
}
