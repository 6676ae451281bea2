/*
 * Forwards the three stages of a database operation, before, success and failure, to subclass
 * hooks on a thread chosen at construction. With runOnMainThread set, each hook is posted to the
 * main looper; otherwise it runs inside a new BackgroundTask. Each public method only schedules
 * its hook and returns, so the hook runs later, and an exception raised while scheduling is logged
 * and not rethrown.
 */
package com.baidu.browser.core.database.callback;

import android.os.Handler;
import android.os.Looper;

import com.baidu.browser.core.BackgroundTask;
import com.baidu.browser.core.util.LogUtil;

/**
 * 数据库挂起操作回调函数
 *
 */
public abstract class DbCallback {

    /**
     * * 回调是否需要在主线程运行，默认是false
     */
    boolean runOnMainThread = false;

    /**
     * The private no-argument constructor makes every subclass choose a thread mode explicitly.
     */
    private DbCallback() {
    }

    /**
     * 构造函数
     * @param runOnMainThread 并不是所有的操作都需要在主线程执行
     */
    public DbCallback(boolean runOnMainThread) {
        this.runOnMainThread = runOnMainThread;
    }

    /**
     * 任务挂起前
     */
    public void preTask() {
        try {
            if (runOnMainThread) {
                // A fresh Handler bound to the main looper is created for each call; posts made
                // from one thread run in the order they were posted.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPreExecute();
                    }
                });
            } else {
                // The hook runs from doInBackground; the String parameters are ignored and the
                // result is null.
                BackgroundTask task = new BackgroundTask(null) {
                    @Override
                    protected String doInBackground(String... params) {
                        onPreExecute();
                        return null;
                    }
                };
                task.execute(new String[0]);
            }
        } catch (Exception e) {
            LogUtil.log("BdDbCallBack", "::doPreTask:" +e );
        }
    }

    /**
     * 任务执行成功
     * @param result
     */
    public void succeed(final int result) {
        // result is captured as a final local, so the deferred hook sees the value that was passed
        // in.
        try {
            if (runOnMainThread) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSucceed(result);
                    }
                });
            } else {
                BackgroundTask task = new BackgroundTask(null) {
                    @Override
                    protected String doInBackground(String... params) {
                        onSucceed(result);
                        return null;
                    }
                };
                task.execute(new String[0]);
            }
        } catch (Exception e) {
            LogUtil.log("BdDbCallBack", "::doOnTaskSucceed:" +e );
        }
    }

    /**
     * 任务执行失败
     * @param exception
     */
    public void failed(final Exception exception) {
        try {
            if (runOnMainThread) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onFailed(exception);
                    }
                });
            } else {
                BackgroundTask task = new BackgroundTask(null) {
                    @Override
                    protected String doInBackground(String... params) {
                        onFailed(exception);
                        return null;
                    }
                };
                task.execute(new String[0]);
            }
        } catch (Exception e) {
            LogUtil.log("BdDbCallBack", "::doOnTaskFailed:" + exception);
        }
    }

    /**
     * Implementations run on the main thread or in a background task as chosen, never
     * synchronously inside the calling method.
     */
    protected abstract void onPreExecute();

    protected abstract void onSucceed(int result);

    protected abstract void onFailed(Exception exception);
}
