/*
 * Process-wide entry point for running tasks on the main thread, a general worker thread or an IO
 * worker thread. The single instance is built when the class is first used; it creates a
 * main-looper handler and starts both AsyncWorkThread instances at once. Main-thread tasks go
 * straight to the main handler. Worker and IO tasks go to the matching thread, which moves its own
 * bookkeeping back onto the main thread through postMainTask. Each message uses the task's hash
 * code as its what, and cancelTask relies on that to remove it.
 */
package com.baidu.ks.voice.utils.async;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class TaskDispatcher {
    private static final TaskDispatcher INSTANCE = new TaskDispatcher();
    private final Handler mainHandler;
    private final AsyncWorkThread workThread;
    private final AsyncWorkThread ioThread;

    public static TaskDispatcher getInstance() {
        return INSTANCE;
    }

    @SuppressLint("HandlerLeak")
    public TaskDispatcher() {
        // 主线程Handler
        mainHandler = new MainHandler(Looper.getMainLooper());

        // 工作线程
        workThread = new AsyncWorkThread("全局异步工作线程");

        // IO工作线程
        ioThread = new AsyncWorkThread("全局异步IO操作工作线程");
    }

    /**
     * Only VoiceTask objects are run, and isCanceled is not checked here, so cancelling a
     * main-thread task depends on removeMessages in cancelTask.
     */
    private static class MainHandler extends Handler {
        MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                return;
            }

            if (msg.obj instanceof VoiceTask) {
                VoiceTask task = (VoiceTask) msg.obj;
                if (task == null) {
                    return;
                }

                task.doTask();
            }
        }
    }

    public boolean postMainTask(AsyncTask2 task) {
        return postMainTaskDelayed(task, 0);
    }

    /**
     * Returns false for a null task, otherwise the result of sendMessageDelayed, which may be
     * called from any thread.
     */
    public boolean postMainTaskDelayed(AsyncTask2 task, long delayMillis) {
        if (mainHandler != null && task != null) {
            Message msg = Message.obtain();
            msg.obj = task;
            msg.what = task.hashCode();
            return mainHandler.sendMessageDelayed(msg, delayMillis);
        }

        return false;
    }

    public boolean postWorkTask(AsyncTask2 task) {
        return postWorkTaskDelayed(task, 0);
    }

    /**
     * The task must be non-null, because setTaskName is called on it before any null check; the
     * same holds for every named variant.
     */
    public boolean postWorkTaskNamed(AsyncTask2 task, String name) {
        task.setTaskName(name);
        return postWorkTask(task);
    }

    public boolean postWorkTaskDelayed(AsyncTask2 task, long delayMillis) {
        if (workThread != null) {
            return workThread.postTaskDelayed(task, delayMillis);
        }

        return false;
    }

    public boolean postWorkTaskDelayedNamed(AsyncTask2 task, long delayMillis, String name) {
        task.setTaskName(name);
        return postWorkTaskDelayed(task, delayMillis);
    }

    public boolean postIoTask(AsyncTask2 task) {
        return postIoTaskDelayed(task, 0);
    }

    public boolean postIoTaskNamed(AsyncTask2 task, String name) {
        task.setTaskName(name);
        return postIoTask(task);
    }

    public boolean postIoTaskDelayed(AsyncTask2 task, long delayMillis) {
        if (ioThread != null) {
            return ioThread.postTaskDelayed(task, delayMillis);
        }

        return false;
    }

    public boolean postIoTaskDelayedNamed(AsyncTask2 task, long delayMillis, String name) {
        task.setTaskName(name);
        return postIoTaskDelayed(task, delayMillis);
    }

    /**
     * 取消任务
     */
    public void cancelTask(AsyncTask2 task) {
        // Cancels on all three queues, because the dispatcher does not record where a task was
        // posted. When called off the main thread, the worker-side removals happen later, once the
        // main thread runs them.
        if (task != null) {
            task.cancel();

            if (mainHandler != null) {
                // 取消主线程的任务
                mainHandler.removeMessages(task.hashCode());
            }

            if (workThread != null) {
                // 取消工作线程的任务
                workThread.cancelTask(task);
            }

            if (ioThread != null) {
                // 取消IO线程的任务
                ioThread.cancelTask(task);
            }
        }
    }

    /**
     * Only the general worker thread is stopped; the IO thread keeps running.
     */
    public void quitWorkThreadSafely() {
        if (workThread != null) {
            workThread.quitSafely2();
        }
    }

    public void quitWorkThread() {
        if (workThread != null) {
            workThread.quit2();
        }
    }
}
