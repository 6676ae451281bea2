/*
 * Follows the same three-stage pattern for count queries: preTask, succeed and failed schedule
 * onPreExecute, onSucceed with a long count, and onFailed. The main-looper mode posts each hook to
 * the main thread; the other mode starts a new, unpooled Thread per call, so the hooks of one
 * operation can overlap or run out of order. Any exception raised while scheduling is written to
 * Log.d and not rethrown.
 */
package com.baidu.browser.core.database.callback;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * 数据库计数查询操作挂起回调函数
 *
 */
public abstract class DbQueryCountCallback {

    /**
     * * 回调是否需要在主线程运行，默认是false
     */
    boolean runOnMainThread = false;

    /**
     * Unreachable from outside, so subclasses must pass the thread mode.
     */
    private DbQueryCountCallback() {
    }

    /**
     * 构造函数
     * @param runOnMainThread 并不是所有的操作都需要在主线程执行
     */
    public DbQueryCountCallback(boolean runOnMainThread) {
        this.runOnMainThread = runOnMainThread;
    }

    public void preTask() {
        try {
            if (runOnMainThread) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPreExecute();
                    }
                });
            } else {
                // Each stage gets a separate thread, so onPreExecute is not guaranteed to finish
                // before onSucceed starts.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        onPreExecute();
                    }
                }).start();
            }
        } catch (Exception e) {
            Log.d("BdDbQueryCountCallBack", "::doPreTask:" +e );
        }
    }

    /**
     * The count is a primitive long captured by value, so the hook always sees the number that was
     * passed in.
     */
    public void succeed(final long count) {
        try {
            if (runOnMainThread) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSucceed(count);
                    }
                });
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        onSucceed(count);
                    }
                }).start();
            }
        } catch (Exception e) {
            Log.d("BdDbQueryCountCallBack", "::doOnTaskSucceed:" +e);
        }
    }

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
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        onFailed(exception);
                    }
                }).start();
            }
        } catch (Exception e) {
            Log.d("BdDbQueryCountCallBack", "::doOnTaskFailed:" +exception);
        }
    }

    protected abstract void onPreExecute();

    /**
     * Runs on the main thread in main mode, and otherwise on the dedicated thread started by
     * succeed.
     */
    protected abstract void onSucceed(final long count);

    protected abstract void onFailed(final Exception exception);
}
