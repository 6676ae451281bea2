/*
 * Keeps an app session id that changes once the app has stayed paused longer than a timeout.
 * Activities call onPause and onResume. A resume after more than mSessionTimeout seconds starts a
 * new session, and getSessionId creates the first session lazily. Each new session bumps the
 * sequence, resets the start time and logs session stat events through KLog.
 */
package com.baidu.common.klog;

import android.os.SystemClock;
import android.text.TextUtils;

public class KSessionManager {
	/**
	 * 样例用法
	 * KSessionManager.getInstance
     *                   .onPause();
     *                   .onResume();
     * 在 Activity onPause()用KSessionManager.getInstance().onPause();
     *        onResume()用 KSessionManager.getInstance().onResume();
	 */
	private static KSessionManager mInstance;
	private String mSessionId;
	private long mStartTime = System.currentTimeMillis();
	private long mPauseTime = 0;
	/**
	 * In seconds; multiplied by 1000 before comparison with millisecond clock values.
	 */
	private long mSessionTimeout = 60;
	private boolean mSessionIdIsGen = false;
	private int mSessionSeq;

	public static KSessionManager getInstance() {
		if (mInstance == null) {
			synchronized (KSessionManager.class) {
				if (mInstance == null) {
					mInstance = new KSessionManager();
				}
			}
		}

		return mInstance;
	}

	public void onPause() {
        mPauseTime = SystemClock.elapsedRealtime();
	}

	public void onResume() {
        long currentTime = SystemClock.elapsedRealtime();
		// With the default 60, a 61 s pause gives 61000 > 60000 and a new session; before any
		// onPause, mPauseTime is 0, so the gap is all the time since boot.
		if ((currentTime - mPauseTime) > mSessionTimeout * 1000) {
			nextSession();
		}
	}

	public void setSessionTimeout(long time) {
		mSessionTimeout = time;
	}

	public String getSessionId() {
		if (!mSessionIdIsGen) {
			nextSession();
		}
		return mSessionId;
	}
	
	public String getSessionSeq() {
		return String.valueOf(mSessionSeq);
	}

	public String getSessionTimeStamp() {
		// Milliseconds since the session began, written in base 36.
		return Long.toString(System.currentTimeMillis() - mStartTime, 36);
	}

	private void nextSession() {
		// Shutdown is logged only when a previous session exists.
		if (!TextUtils.isEmpty(mSessionId)) {
			// stat shutdown
			KLog.s("shutdown", "session");
		}
		long currentTime = System.currentTimeMillis();
		mSessionSeq = mSessionSeq + 1;
		// Base-36 current time plus a random base-36 suffix below 36^4 = 1679616, so at most four
		// digits.
		mSessionId = Long.toString(currentTime, 36)
				+ Long.toString((long) (Math.random() * 1679616), 36);
		// Resetting the pause time keeps an immediate onResume from starting yet another session.
		mPauseTime = SystemClock.elapsedRealtime();
		mStartTime = currentTime;
		mSessionIdIsGen = true;
		// stat start
		KLog.s("start", "session");

	}
}
