package com.letv.sdk.request;

/**
 * Runs work off the main thread, on the SDK's worker.
 */
public class ThreadUtils {
    public static void execute(Runnable r) {
        ThreadManager.getInstance().postToWorker(r);
    }
}
