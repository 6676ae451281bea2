/*
 * Polls a local play server's state endpoint on a background thread and reports each change in
 * downloaded duration to a listener on a Looper thread. start() turns a loopback play URL into a
 * state URL and launches the polling thread, which runs doGetStateHandle. That loop fetches JSON
 * every mSleepTime milliseconds, keeps the latest duration in mLastDuration, and posts each
 * changed value to StateHandler, which calls the listener. stop() clears mIsLooper and interrupts
 * the thread, and mStateThread marks whether a poller is considered running.
 */
package com.letv.pp.func;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.letv.pp.listener.CdeStateListener;
import com.letv.pp.utils.LogTool;
import com.letv.pp.utils.NetworkUtils;

import org.json.JSONObject;

public class CdeStateHelper {
    private static final String TAG = "CdeStateHelper";

    private static final int MSG_STATE_CHANGE = (1);

    private final CdeStateListener mListener;
    private final StateHandler mStateHandler;

    private Thread mStateThread;
    /**
     * Read by the polling thread on each loop pass and before each post, and written by start()
     * and stop() on the caller's thread.
     */
    private boolean mIsLooper; // true while the state thread keeps polling
    private String mStateUrl; // get cde download state url
    private long mSleepTime = 1000; // in milliseconds
    private long mLastDuration; // last download duration

    public CdeStateHelper(CdeStateListener listener, Looper looper) {
        mListener = listener;
        // Listener callbacks run on this looper, which defaults to the looper of the thread
        // constructing the helper.
        mStateHandler = new StateHandler(looper == null ? Looper.myLooper() : looper);
    } // end CdeStateHelper()

    public boolean start(String playUrl) {
        return start(playUrl, mSleepTime);
    }

    /**
     * Returns true only when a new polling thread was started.
     */
    public boolean start(String playUrl, long sleepTime) {
        // playUrl must start with http://127.0.0.1

        String stateUrl;
        if (!TextUtils.isEmpty(playUrl) && playUrl.startsWith("http://127.0.0.1")) {
            // String.replace swaps every "/play?" for "/state/play?", and three fixed query
            // parameters are appended after the existing query.
            stateUrl = new StringBuilder(playUrl.replace("/play?", "/state/play?"))
                    .append("&cde=1&simple=1&maxDuration=1000").toString();
        } else {
            LogTool.e(TAG, "start. state url(null), play url(%s)", playUrl);
            // A rejected URL clears mStateUrl only when no poller is tracked, so a running thread
            // keeps polling its URL.
            if (mStateThread == null) mStateUrl = null;
            return false;
        }

        // Intervals below 500 ms are ignored and the previous value stays (1000 by default). The
        // new interval is stored even when the call then returns false because a thread is already
        // running.
        if (sleepTime >= 500) {
            mSleepTime = sleepTime;
        }

        // Only one poller at a time; a caller must stop() before starting with another URL.
        if (mStateThread != null) {
            LogTool.e(TAG, "start. thread already running, play url(%s)", playUrl);
            return false;
        }
        mStateUrl = stateUrl;
        // Set before the thread starts so the loop's first check of mIsLooper passes.
        mIsLooper = true;
        mStateThread = new Thread() {

            @Override
            public void run() {
                // get state and use handler
                LogTool.i(TAG, "start. thread run, state url(%s)", mStateUrl);
                doGetStateHandle();
                LogTool.i(TAG, "start. thread end, state url(%s)", mStateUrl);
                // Only the thread still tracked in mStateThread blanks the URL. After stop() nulls
                // the field, an old thread that ends later leaves mStateUrl alone.
                if (mStateThread == this) mStateUrl = "";
            } // end run()
        };

        try {
            mStateThread.start();
        } catch (Exception e) {
            LogTool.e(TAG, "start. " + e.toString());
            return false;
        }

        return true;
    } // end start()

    public boolean stop() {
        if (mStateThread == null) return false;

        // Clearing the flag ends the loop at its next check. The interrupt cuts a pending
        // Thread.sleep short, which also breaks out of the loop.
        mIsLooper = false;
        try { mStateThread.interrupt(); } catch (Exception ignored) { }
        // Nulling here lets start() launch a new thread at once, even before the old one has
        // exited.
        mStateThread = null;
        return true;
    } // end stop()

    /**
     * Holds the last duration seen by the poller and is kept after stop().
     */
    public long getDownloadDuration() {
        return mLastDuration;
    }

    private void doGetStateHandle() {
        String json;
        int duration;
        // Counts consecutive failures and is reset to 0 after any parsed response. Example: four
        // failed gets, then a good one, then four more failures still leave polling running.
        int count = 0; // count of http get failed or get json field failed

        while (mIsLooper) {
            json = NetworkUtils.doHttpGet(mStateUrl, true, 5, 5, 10);

            if (TextUtils.isEmpty(json)) {
                // An empty or null body is a failure, and the fifth in a row ends polling.
                if (++count >= 5) {
                    LogTool.e(
                            TAG, "doGetStateHandle. http failed count(%s)", count);
                    break;
                } // end if
            } else {
                try {
                    duration = new JSONObject(json)
                            .getJSONObject("data")
                            .getInt("downloadedDuration"); // if failed then go to catch block

                    // Only changes are posted. mLastDuration starts at 0, so a first reading of 0
                    // sends nothing.
                    if (mLastDuration != duration) {
                        mLastDuration = duration;

                        // The flag is checked again so that no update is posted after stop() has
                        // run.
                        if (mListener != null && mIsLooper) {
                            mStateHandler.sendMessage(
                                    mStateHandler.obtainMessage(MSG_STATE_CHANGE, duration, 0)
                            );
                        }
                    } // end if

                    count = 0;
                } catch (Exception e) {
                    // Malformed JSON, a missing "data" object, or a missing or non-integer
                    // "downloadedDuration" counts toward the same limit of five as an empty
                    // response.
                    if (++count >= 5) {
                        LogTool.e(
                                TAG, "doGetStateHandle. json failed count(%s)", count);
                        break;
                    } // end if
                } // end try
            } // end if

            // An interrupt from stop() during the sleep ends the loop.
            try { Thread.sleep(mSleepTime); } catch (InterruptedException e) { break; }
        } // end while
    } // end doGetStateHandle()

    /**
     * Runs on the looper given to the constructor and turns posted messages into listener calls.
     */
    private class StateHandler extends Handler {

        public StateHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_STATE_CHANGE:
                    if (mListener != null) {
                        mListener.onDownloadDurationChange(msg.arg1);
                    }
                    break;
                default:
                    break;
            } // end switch
        } // end handleMessage()
    } // end StateHandler
}
