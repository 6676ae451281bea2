/*
 * Extends ThreadPoolExecutor with a business type and tag that the manager uses to find the pool,
 * named worker threads in one thread group per pool, a pause/resume gate passed in beforeExecute
 * before every task, and delayed or repeating submission driven by Android Handler messages.
 * Timing statistics live in one AsyncTaskDataRecord that configAfterRunnable updates and
 * printState logs, both synchronized on the executor. The handler only passes commands to execute,
 * so scheduled work still goes through the queue and the pause gate.
 */
package com.baidu.extended;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.baidu.extended.AsyncUtils.Business;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ExtendedThreadPoolExecutor extends ThreadPoolExecutor {

    private static final String LOG_TAG = "ThreadAsyncTask";
    private final ThreadFactory mThreadFactory;// 线程工厂
    private final ThreadGroup mThreadGroup;
    /**
     * Gate shared by all workers of this pool; pauseExecutorService and resumeExecutorService
     * delegate to it.
     */
    private PauseAndResumeLock cont;
    private Business mThreadPoolType = Business.HIGH_IO;//默认线程类型为HIGH_IO
    private String mTag = AsyncUtils.AsyncTag.DEFALUT_THREADPOOL_TAG;
    private AsyncTaskDataRecord mPoolRecord = new AsyncTaskDataRecord();

    public ExtendedThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
                                      long keepAliveTime, TimeUnit unit,
                                      BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        cont = new PauseAndResumeLock();
        mThreadGroup = new ThreadGroup("Group # other");
        mThreadFactory = new ThreadFactory() {
            final private AtomicInteger mCount = new AtomicInteger(1);
            // Called when the pool starts a worker; mTag keeps its field default here because this
            // constructor never sets it, giving names like " user-define# defaultother1".
            public Thread newThread(Runnable r) {
                return new Thread(mThreadGroup, r, " user-define# " + mTag
                        + "other" + mCount.getAndIncrement());
            }
        };
        setThreadFactory(mThreadFactory);
    }

    public ExtendedThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
                                      long keepAliveTime, TimeUnit unit,
                                      BlockingQueue<Runnable> workQueue, Business poolType, String tag) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        // poolType must be non-null because the thread group name below calls name() on it; the
        // factory replaces null with HIGH_IO before calling this.
        mThreadPoolType = poolType;
        mTag = tag;
        cont = new PauseAndResumeLock();
        mThreadGroup = new ThreadGroup("Group # " + mThreadPoolType.name());
        mThreadFactory = new ThreadFactory() {
            final private AtomicInteger mCount = new AtomicInteger(1);
            public Thread newThread(Runnable r) {
                // Names follow type # tag # counter, e.g. the second worker of a CPU pool tagged
                // default is "CPU # default#2".
                return new Thread(mThreadGroup, r, mThreadPoolType.name()
                        + " # " + mTag + "#" + mCount.getAndIncrement());
            }
        };
        // Replacing the factory after super() is enough because the pool starts no threads until
        // the first task arrives.
        setThreadFactory(mThreadFactory);
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        try {
            // Runs on the worker thread just before the task; if checkIn is interrupted the stack
            // trace is printed and the task runs anyway.
            cont.checkIn();
        } catch (InterruptedException e) {
            e.printStackTrace();

        }
        super.beforeExecute(t, r);
    }

    public void resumeExecutorService() {
        cont.resume();
    }

    public void pauseExecutorService() {
        cont.pause();
    }

    /**
     * Posts to a new HandlerThread's looper. When the delay ends, the command is handed to
     * execute() (unless the pool was shut down) and the thread quits. Example: delayMillis = 2
     * with SECONDS gives a 2000 ms delay.
     */
    public void schedule(final Runnable command, long delayMillis, TimeUnit timeUnit) {

        // start() must come before getLooper(), which waits until the new thread's looper is
        // ready.
        HandlerThread Handlerthread = new HandlerThread("asyntask schedule handler");
        Handlerthread.start();
        Handler handler = new Handler(Handlerthread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Checking isShutdown first keeps a pool shut down during the delay from handing
                // the command to its rejection handler.
                if (!isShutdown()) {
                    execute(command);
                }
                getLooper().quit();
                super.handleMessage(msg);
            }

        };
        handler.sendEmptyMessageDelayed(0, timeUnit.toMillis(delayMillis));
    }

    public void scheduleAtFixedRate(final Runnable command, long initialDelayMillis, final long delayMillis,
                                    final TimeUnit timeUnit) {

        HandlerThread Handlerthread = new HandlerThread("asyntask circle handler");
        Handlerthread.start();
        Handler handler = new Handler(Handlerthread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Once the pool is shut down, the circle ends and its thread quits.
                if (isShutdown()) {
                    getLooper().quit();
                    return;
                }
                // execute only queues the command, so the next message is posted at once and the
                // period does not wait for the task to finish; e.g. initial delay 1 and delay 5 in
                // SECONDS hand it over at about 1 s, 6 s and 11 s, with any handler lateness
                // adding up.
                execute(command);
                // 每隔delayMillis插入一个空消息
                sendEmptyMessageDelayed(0, timeUnit.toMillis(delayMillis));
                super.handleMessage(msg);
            }

        };
        handler.sendEmptyMessageDelayed(0, timeUnit.toMillis(initialDelayMillis));

    }

    public Business getmThreadPoolType() {
        return mThreadPoolType;
    }

    public String getmTag() {
        return mTag;
    }

    public synchronized void initThreadPoolData() {
        // A fresh record resets every statistic to its starting value.
        mPoolRecord = new AsyncTaskDataRecord();
    }
    // 计算当前任务运行时间和总运行时间
    public synchronized void configAfterRunnable(long startTime) {
        // Example on a fresh record: a task from 1000 to 1040 sets start 1000, task, max and min
        // 40 and elapsed 40; a later one from 1100 to 1160 sets task and max 60, keeps min 40 and
        // start 1000, and elapsed becomes 160.
        if (startTime < mPoolRecord.getThreadPoolStartTime()) {
            mPoolRecord.setThreadPoolStartTime(startTime);
        }
        long totlatime = System.currentTimeMillis() - startTime;
        mPoolRecord.setTaskExecuteTime(totlatime);
        if (totlatime > mPoolRecord.getMaxExecuteTime()) {
            mPoolRecord.setMaxExecuteTime(totlatime);
        }
        if (totlatime < mPoolRecord.getMinExecuteTime()) {
            mPoolRecord.setMinExecuteTime(totlatime);
        }
        // Wall time since the earliest recorded start, from a second clock read; unlike the sum on
        // the next line it counts idle gaps and counts overlapping tasks once.
        mPoolRecord.setTotalResumeTime(System.currentTimeMillis() - mPoolRecord.getThreadPoolStartTime());
        mPoolRecord.setTotalExecuteTime(mPoolRecord.getTotalExecuteTime()+totlatime);
        
    }

    

    /**
     * Synchronized like configAfterRunnable, so the logged timing fields come from one record
     * state rather than a half-finished update.
     */
    protected synchronized void printState() {
        Log.e(LOG_TAG, mThreadPoolType.name() + " # " + mThreadPoolType.hashCode()
                + "#<------------------------------------------->");
        Log.e(LOG_TAG, mThreadPoolType.name() + " # " + mTag + "#-->Total task:"
                + (getCompletedTaskCount() + getActiveCount()));
        Log.e(LOG_TAG, mThreadPoolType.name() + " # " + mTag + "#-->Task completed:"
                + getCompletedTaskCount());
        Log.e(LOG_TAG, mThreadPoolType.name() + " # " + mTag + "#-->Thread number now:"
                + getActiveCount());
        Log.e(LOG_TAG, mThreadPoolType.name() + " # " + mTag + "#-->Max threads in pool:"
                + getLargestPoolSize());
        Log.e(LOG_TAG, mThreadPoolType.name() + " # " + mTag + "#-->Execute time of this task:"
                + mPoolRecord.getTaskExecuteTime() + "ms");
        Log.e(LOG_TAG, mThreadPoolType.name() + " # " + mTag + "#-->Max Execute time of one task:"
                + mPoolRecord.getMaxExecuteTime() + "ms");
        Log.e(LOG_TAG, mThreadPoolType.name() + " # " + mTag + "#-->Min Execute time of one task:"
                + mPoolRecord.getMinExecuteTime() + "ms");
        Log.e(LOG_TAG, mThreadPoolType.name() + " # " + mTag + "#-->Ave Execute time of one task:"
                + (mPoolRecord.getTotalExecuteTime() / (getCompletedTaskCount() + 1)) + "ms");
        Log.e(LOG_TAG, mThreadPoolType.name() + " # " + mTag + "#-->Resume time of all tasks:"
                + mPoolRecord.getTotalResumeTime() + "ms");
        Log.e(LOG_TAG, mThreadPoolType.name() + " # " + mTag + "#-->Ave Resume time of one task:"
                + (mPoolRecord.getTotalResumeTime() / (getCompletedTaskCount() + 1)) + "ms");
        Log.e(LOG_TAG, mThreadPoolType
                + "<------------------------------------------->");
    }

}
