/*
 * Runs queued tasks one at a time on a single worker thread that takes them from a priority queue.
 * Each result goes to the task either on that thread or, for tasks marked runOnMainThread, on the
 * main looper. Cancellation is a flag checked before execute, after execute and again inside the
 * main-thread post, so a task cancelled before one of those checks skips its result. A separate
 * HandlerThread serves postToWorker, and two static helpers start one-off threads.
 */
package com.letv.sdk.request;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;

public class ThreadManager {
    private static ThreadManager instance = null;

    public final Handler mainHandler;

    private final BlockingQueue<Task> taskQueue;
    private volatile boolean stopped;
    private WorkerThread workerThread;
    private Handler workerHandler;
    private HandlerThread handlerThread;

    private ThreadManager() {
        taskQueue = new PriorityBlockingQueue<>();
        stopped = false;
        mainHandler = new Handler(Looper.getMainLooper());
        handlerThread = new HandlerThread("ThreadManager");
        handlerThread.start();
        workerHandler = new Handler(handlerThread.getLooper());

        startWorker();
    }

    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    public void addTask(Task task) {
        synchronized (taskQueue) {
            taskQueue.add(task);
        }
    }

    /**
     * Only tasks still waiting in the queue are marked; a task the worker has already taken is not
     * reached. TextUtils.equals treats two nulls as equal, so a null tag cancels every untagged
     * waiting task.
     */
    public void cancelTasksByTag(String tag) {
        synchronized (taskQueue) {
            for (Task task : taskQueue) {
                if (task != null && TextUtils.equals(task.tag, tag)) {
                    task.cancel();
                }
            }
        }
    }

    private void startWorker() {
        shutdown();
        workerThread = new WorkerThread();
        workerThread.start();
    }

    public void shutdown() {
        stopped = true;
        if (workerThread != null) {
            workerThread.interrupt();
        }
    }

    /**
     * execute always runs on the worker thread; only onResult may move to the main thread.
     */
    private <T> void runTask(final Task<T> task) {
        if (task.cancelled) {
            return;
        }

        final T result = task.execute();
        if (task.cancelled) {
            return;
        }

        if (task.runOnMainThread) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (task.cancelled) {
                        return;
                    }

                    task.onResult(result);
                }
            });
        } else {
            task.onResult(result);
        }
    }

    public void postToWorker(Runnable r) {
        workerHandler.post(r);
    }

    private class WorkerThread extends Thread {
        @Override
        public void run() {
            // An interrupt ends the loop only once stopped is set; otherwise the worker goes back
            // to waiting on the queue.
            while (true) {
                try {
                    Task task = taskQueue.take();
                    runTask(task);
                } catch (InterruptedException e) {
                    if (stopped) {
                        return;
                    }
                } catch (RuntimeException e) {
                    // A failing task must not end the worker; continue with the next one.
                }
            }
        }
    }

    public static void runOnNewThread(Runnable r) {
        new Thread(r).start();
    }

    public static void runInBackground(final Runnable r) {
        new Thread() {
            @Override
            public void run() {
                // Process.setThreadPriority takes Android priorities, where lower values are
                // favored.
                Process.setThreadPriority(-2);
                if (r != null) {
                    r.run();
                }
            }
        }.start();
    }

    /**
     * Base for queued work: subclasses override execute, onResult and comparePriority to order the
     * queue. Left at 0, all tasks compare equal, and PriorityBlockingQueue gives no order among
     * them.
     */
    public static class Task<T> implements TaskHandler<T>, Comparable {
        public String tag;
        public boolean cancelled;
        public boolean runOnMainThread = false;

        @Override
        public int compareTo(Object o) {
            return comparePriority((Task<T>) o);
        }

        @Override
        public T execute() {
            return null;
        }

        @Override
        public void onResult(T result) {

        }

        public Task<T> setRunOnMainThread() {
            runOnMainThread = true;
            return this;
        }

        public Task<T> setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public void cancel() {
            cancelled = true;
        }

        public int comparePriority(Task<T> t) {
            return 0;
        }
    }

    private interface TaskHandler<T> {
        T execute();

        void onResult(T result);
    }
}
