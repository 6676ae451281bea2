/*
 * Delivers the before, success and failure stages of a database query to subclass hooks, with the
 * success stage carrying the list of result models. With runOnMainThread set, each hook is posted
 * to the main looper; otherwise every call starts its own new Thread. In thread mode no order
 * holds between calls, so onPreExecute and onSucceed may overlap or run in either order.
 * Scheduling exceptions are logged through Log.d and swallowed.
 */
package com.baidu.browser.core.database.callback;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.browser.core.database.BdDbDataModel;

import java.util.List;

/**
 * 数据库查询操作挂起回调函数
 *
 */
public abstract class DbQueryCallback {

    /**
     * * 回调是否需要在主线程运行，默认是false
     */
    boolean runOnMainThread = false;

    /**
     * Hidden so that each subclass must pick a thread mode.
     */
    private DbQueryCallback() {
    }

    /**
     * 构造函数
     * @param runOnMainThread 并不是所有的操作都需要在主线程执行
     */
    public DbQueryCallback(boolean runOnMainThread) {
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
                // One new thread per call; nothing joins or reuses it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        onPreExecute();
                    }
                }).start();
            }
        } catch (Exception e) {
            Log.d("BdDbQueryCallBack", "::doPreTask:" +e );
        }
    }

    /**
     * The list reference is passed straight to onSucceed, so changes the caller makes before the
     * hook runs are visible to the hook.
     */
    public void succeed(final List<? extends BdDbDataModel> data) {
        try {
            if (runOnMainThread) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSucceed(data);
                    }
                });
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        onSucceed(data);
                    }
                }).start();
            }
        } catch (Exception e) {
            Log.d("BdDbQueryCallBack", "::doOnTaskSucceed:" +e);
        }
    }

    /**
     * The exception is handed to onFailed as given, under the same thread rule as the other
     * stages.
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
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        onFailed(exception);
                    }
                }).start();
            }
        } catch (Exception e) {
            Log.d("BdDbQueryCallBack", "::doOnTaskFailed:" +exception);
        }
    }

    protected abstract void onPreExecute();

    protected abstract void onSucceed(final List<? extends BdDbDataModel> result);

    protected abstract void onFailed(final Exception exception);
}
