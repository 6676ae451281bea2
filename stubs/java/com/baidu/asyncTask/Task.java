/*
 * Stand-in for the vendor task library's Task (not served by any registry): runs a Callable on a
 * shared background pool and hands the finished task to continuations on the executor they name.
 * Only the members klog and the app call.
 */
package com.baidu.asyncTask;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Task<T> {

    /** Runs continuations on the main thread. */
    public static final Executor UI_EXECUTOR = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    static final ExecutorService BACKGROUND_EXECUTOR = Executors.newCachedThreadPool();

    private final Object lock = new Object();
    private boolean completed;
    private List<Runnable> continuations = new ArrayList<Runnable>();

    public static <T> Task<T> runInBackground(final Callable<T> callable) {
        final Task<T> task = new Task<T>();
        BACKGROUND_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    callable.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                task.complete();
            }
        });
        return task;
    }

    /** Runs the continuation on the executor once this task has finished, whether or not it failed. */
    public <R> Task<R> continueWith(final Continuation<T, R> continuation, final Executor executor) {
        final Task<R> next = new Task<R>();
        Runnable start = new Runnable() {
            @Override
            public void run() {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            continuation.then(Task.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        next.complete();
                    }
                });
            }
        };
        synchronized (lock) {
            if (!completed) {
                continuations.add(start);
                return next;
            }
        }
        start.run();
        return next;
    }

    private void complete() {
        List<Runnable> pending;
        synchronized (lock) {
            completed = true;
            pending = continuations;
            continuations = new ArrayList<Runnable>();
        }
        for (Runnable r : pending) {
            r.run();
        }
    }
}
