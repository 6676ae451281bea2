/*
 * Each run first refreshes the shared sample in SystemInfoUtils and then posts an empty message
 * 16, so the handler reads the new values.
 */
package com.ixraren.speedtest.config;

import android.content.Context;
import android.os.Handler;

import java.util.TimerTask;

/**
 * Idle timer tick: samples the device state and tells the speed-test engine (message 16).
 */
public class SystemInfoTask extends TimerTask {
    public static final int MSG_SYSTEM_INFO = 16;
    private final Context context;
    private final Handler handler;

    public SystemInfoTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        SystemInfoUtils.getInstance().sample(context);
        // With a null handler the sample is still taken, but no message is sent.
        if (handler != null) {
            handler.sendEmptyMessage(MSG_SYSTEM_INFO);
        }
    }
}
