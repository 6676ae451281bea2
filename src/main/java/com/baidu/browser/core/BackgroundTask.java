package com.baidu.browser.core;

import android.content.Context;
import android.os.AsyncTask;

/**
 * An AsyncTask over string parameters and result: doInBackground runs off the main thread,
 * onPostExecute on it.
 */
public abstract class BackgroundTask extends AsyncTask<String, Integer, String> {
    protected Context context;

    public BackgroundTask(Context context) {
        this.context = context;
    }
}
