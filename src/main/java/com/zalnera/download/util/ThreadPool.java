/*
 * Holds one static fixed pool of ten threads, created when the class loads, for background work.
 * add queues a Runnable and logs it if the pool rejects it. shutdown stops the pool, and because
 * the executor is assigned only in the static block, every later add is rejected and logged.
 */
package com.zalnera.download.util;

import com.zalnera.videoplayer.utils.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {

    private final static String tag = ThreadPool.class.getSimpleName();
    private static final int poolSize = 10;
    private static ExecutorService executor;

    static {
        executor = Executors.newFixedThreadPool(poolSize);
    }

    private ThreadPool() {
        // Forbidden being instantiated.
    }

    public static void add(Runnable runnable) {
        try {
            // The Future from submit is dropped, so an exception thrown by the task itself is kept
            // in that Future and never logged.
            executor.submit(runnable);
        } catch (Exception e) {
            LogUtils.error(tag + e.getMessage());
        }
    }

    public static void shutdown() {
        executor.shutdownNow();
    }

}
