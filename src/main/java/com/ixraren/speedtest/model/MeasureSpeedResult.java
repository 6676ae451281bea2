/*
 * Plain mutable record of speed, progress and total time, with reset zeroing all three and
 * toString labelling the time as total_time.
 */
package com.ixraren.speedtest.model;

public class MeasureSpeedResult {
    public float speed;
    public float progress;
    public float totalTime;

    public void reset() {
        speed = 0;
        progress = 0;
        totalTime = 0;
    }

    @Override
    public String toString() {
        return "MeasureSpeedResult{" +
                "speed=" + speed +
                ", progress=" + progress +
                ", total_time=" + totalTime +
                '}';
    }
}
