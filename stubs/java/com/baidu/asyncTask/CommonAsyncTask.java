/*
 * Stand-in for the vendor task library's CommonAsyncTask (not served by any registry): like
 * android.os.AsyncTask, doInBackground runs off the main thread (on the task's TaskParallel queue
 * if one is set, else on the shared pool) and onPostExecute runs on the main thread with its result.
 */
package com.baidu.asyncTask;

import android.os.Handler;
import android.os.Looper;

public abstract class CommonAsyncTask<Params, Progress, Result> {

    private CommonUniqueId tag;
    private TaskParallel parallel;

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    public void setTag(CommonUniqueId tag) {
        this.tag = tag;
    }

    public void setParallel(TaskParallel parallel) {
        this.parallel = parallel;
    }

    public final void execute(final Params... params) {
        Runnable work = new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        };
        if (parallel != null) {
            parallel.getExecutor().execute(work);
        } else {
            Task.BACKGROUND_EXECUTOR.execute(work);
        }
    }
}
