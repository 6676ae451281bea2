package com.letv.pp.func;

import android.content.Context;

import com.letv.pp.listener.OnServiceConnectionListener;

/**
 * Stand-in for the CDE library's helper (the local P2P proxy service and its native code, which
 * can't be had): its service is "ready" once started, and a stream plays from its own URL, so the
 * play URL of a link is the link itself. Pause, resume and stop of a play have nothing to act on.
 */
public class CdeHelper {
    private static CdeHelper sInstance;
    private final Context mContext;
    private final String mParams;
    private OnServiceConnectionListener mListener;
    private boolean mReady;

    private CdeHelper(Context context, String params) {
        mContext = context;
        mParams = params;
    }

    public static synchronized CdeHelper getInstance(Context context, String params, boolean useNative) {
        if (sInstance == null) {
            sInstance = new CdeHelper(context.getApplicationContext(), params);
        }
        return sInstance;
    }

    public static synchronized CdeHelper getInstance() {
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }

    public String getParams() {
        return mParams;
    }

    public void setOnServiceConnectionListener(OnServiceConnectionListener listener) {
        mListener = listener;
    }

    public void start() {
        mReady = true;
        if (mListener != null) {
            mListener.onServiceConnected();
        }
    }

    public void stop() {
        boolean wasReady = mReady;
        mReady = false;
        synchronized (CdeHelper.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
        if (wasReady && mListener != null) {
            mListener.onServiceDisconnected(0);
        }
    }

    public boolean isReady() {
        return mReady;
    }

    /**
     * The URL to hand the player for a stream link: the link itself.
     */
    public String getPlayUrl(String url) {
        return url;
    }

    public void pausePlay(String url) {
    }

    public void resumePlay(String url) {
    }

    public void stopPlay(String url) {
    }
}
