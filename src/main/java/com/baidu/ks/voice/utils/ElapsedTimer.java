/*
 * Per-thread stopwatch: markStart stamps the calling thread's start time, and getElapsedTime
 * returns the milliseconds since that stamp.
 */
package com.baidu.ks.voice.utils;

public class ElapsedTimer {
	/**
	 * initialValue seeds each thread's start at its first get, so calling getElapsedTime without
	 * markStart first returns about 0.
	 */
	private static final ThreadLocal<Long> startTime = new ThreadLocal<Long>() {
        @Override
        protected Long initialValue() {
            return now();
        }
        protected Long now() {
            return System.currentTimeMillis();
        }
    };

    public static final void markStart() {
        startTime.set(System.currentTimeMillis());
    }

    public static final long getElapsedTime() {
        return (System.currentTimeMillis() - startTime.get());
    }
}
