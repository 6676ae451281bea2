/*
 * Counts playback stalls by timing each start and stop pair with SystemClock.elapsedRealtime,
 * keeping only pauses longer than the threshold.
 */
package com.ixraren.qos;

import android.os.SystemClock;

public class StuckTimer {
    
    // 卡顿判断的阈值时间值，小于该时间值即判定为非卡顿
    private static final long STUCK_THRESHOLD_MS = 500;
    
    // 记录卡顿的总次数
    private long stuckCount = 0;
    // 记录一次卡顿的开始时间点
    private long startTime = 0;
    // 记录卡顿时间的累加值
    private long stuckDurationSum = 0;
    
    // 记录一次卡顿的结束时间点
    private long stopTime = 0;
    
    public StuckTimer() {
    }
    
    /**
     * Calling start again before stop restarts the measurement from the new time.
     */
    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }
    
    public void stop() {
        // A stop with no matching start, or a second stop, is ignored because startTime stays 0
        // until start runs again.
        if (startTime == 0) {
            return;
        }

        stopTime = SystemClock.elapsedRealtime();
        long duration = stopTime - startTime;
        startTime = 0;
        
        // 卡顿判断的阈值时间控制标准，小于该时间值即判定为非卡顿
        if (duration > STUCK_THRESHOLD_MS) {
            // A 700 ms stall adds 1 to the count and 700 to the sum, while a 400 ms one is not
            // counted.
            stuckCount++;
            stuckDurationSum += duration;
        }
    }
    
    public long getStuckCount() {
        return stuckCount;
    }
    
    public long getStuckDuration() {
        return stuckDurationSum;
    }
    
    public void reset() {
        stuckCount = 0;
        startTime = 0;
        stuckDurationSum = 0;
    }

}
