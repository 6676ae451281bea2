/*
 * Mutable holder for the live speed, progress and duration passed to ProgressListener.OnProgress.
 */
package com.ixraren.speedtest.model;

/**
 * Measure Speed result contain
 */
public class MeasureSpeedInfo {

	/**
	 * Current downloading speed.
	 */
	private float speed;

	/**
	 * Current downloading progress, in percent.
	 */
	private float progress;

	/**
	 * Downloading duration.
	 */
	private float duration;

	public MeasureSpeedInfo() {
	}
	
	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public float getDuration() {
		return duration;
	}

	/**
	 * Zeroes all three values so one instance can serve the next measurement.
	 */
	public void reset() {
		this.speed = 0;
		this.duration = 0;
		this.progress = 0;
	}

	@Override
	public String toString() {
		return "MeasureSpeedInfo{" +
				"speed=" + speed +
				", progress=" + progress +
				", duration=" + duration +
				'}';
	}
}
