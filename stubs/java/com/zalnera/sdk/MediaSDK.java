/*
 * Stand-in for the SDK's native P2P engine (its library is not in the project). The real engine
 * serves streams from a local port; this one runs no server: while started it reports port 0,
 * which tells callers that no local engine is there, and downloads are refused.
 */
package com.zalnera.sdk;

import android.content.Context;

public final class MediaSDK {
    private static final String VERSION = "0.0.0-standin";
    private static boolean started = false;

    public interface Download_Callback {
        void invoke(long result);
    }

    private MediaSDK() {
    }

    public static synchronized void startP2PEngine(Context context, String params) {
        started = true;
    }

    public static synchronized void stopP2PEngine() {
        started = false;
    }

    public static synchronized boolean isStarted() {
        return started;
    }

    /**
     * The local server port for "http" or "rtsp"; 0 when none runs, which is always the case here.
     */
    public static short getPort(String scheme) {
        return 0;
    }

    public static String getPPBoxVersion() {
        return VERSION;
    }
}
