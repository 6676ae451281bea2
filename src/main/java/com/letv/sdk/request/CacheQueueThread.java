package com.letv.sdk.request;

import android.os.Process;

import java.util.concurrent.BlockingQueue;

import com.letv.sdk.request.base.ResponseDelivery;
import com.letv.sdk.utils.Logger;

/**
 * Services the cache queue on a background-priority thread until quit is called.
 */
public class CacheQueueThread extends Thread {

    /**
     * The queue of requests to service.
     */
    private final BlockingQueue<Request<?>> cacheQueue;

    private final BlockingQueue<Request<?>> networkQueue;
    /**
     * Used for delivering processed requests.
     */
    private final ResponseDelivery delivery;

    /**
     * Used to tell the dispatcher to die.
     */
    private volatile boolean quitting = false;

    /**
     * Creates a new cache dispatcher thread.  You must call {@link #start()}
     * in order to begin processing.
     *
     * @param cacheQueue   Queue of incoming requests
     * @param networkQueue Network request queue
     * @param delivery     Delivery interface to use for posting responses
     */
    public CacheQueueThread(
            BlockingQueue<Request<?>> cacheQueue,
            BlockingQueue<Request<?>> networkQueue,
            ResponseDelivery delivery) {
        this.delivery = delivery;
        this.cacheQueue = cacheQueue;
        this.networkQueue = networkQueue;
    }

    /**
     * Forces this dispatcher to quit immediately.  If any requests are still in
     * the queue, they are not guaranteed to be processed.
     */
    public void quit() {
        // The flag is set before the interrupt so the catch in run sees it and returns.
        quitting = true;
        interrupt();
    }

    @Override
    public void run() {

        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        while (true) {
            try {
                // Blocks until a request is available; an interrupt here lands in the catch below.
                Request<?> request = cacheQueue.take();
                if (request.isDebugEnabled()) {
                    Logger.log("request_time", request.getTag() + " 缓存请求开始!");
                }
                // A new dispatcher per request with returnResults false, so outcomes go through
                // delivery and nothing is returned.
                new CacheDispatcher(delivery, false).dispatch(request);
            } catch (InterruptedException ex) {
                // We may have been interrupted because it was time to quit.
                if (quitting) {
                    return;
                }
                continue;
            }
        }
    }

}
