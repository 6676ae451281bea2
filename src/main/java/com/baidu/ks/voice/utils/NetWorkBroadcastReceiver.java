/*
 * Watches connectivity broadcasts and tells a NetworkChangeListener only when network availability
 * flips. The constructor records the current state, and onReceive drops the first broadcast. After
 * that it compares each new reading with the stored state, notifying and updating only when they
 * differ.
 */
package com.baidu.ks.voice.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public class NetWorkBroadcastReceiver extends BroadcastReceiver {

    private static final int STATE_CONNECTED = 1;
    private static final int STATE_DISCONNECTED = -1;
    protected boolean ignoreFirstEvent = true;
    private NetworkChangeListener listener;
    /**
     * 0 means unknown; the constructor always replaces it with STATE_CONNECTED or
     * STATE_DISCONNECTED.
     */
    private int networkState = 0;

    public NetWorkBroadcastReceiver(Context context, NetworkChangeListener networkChangeListener) {
        this.listener = networkChangeListener;
        boolean isNetAvail = NetUtils.isNetworkAvailable(context);
        if (isNetAvail) {
            networkState = STATE_CONNECTED;
        } else {
            networkState = STATE_DISCONNECTED;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // Registering for this sticky broadcast delivers the current state right away, which
            // the constructor has already recorded.
            if(ignoreFirstEvent) {
                // 忽略第一次监听到的广播事件
                ignoreFirstEvent = false;
                return;
            }

            boolean isNetAvail = NetUtils.isNetworkAvailable(context);
            boolean isNetAvailChanged = isStateChanged(isNetAvail, networkState);
            // isStateChanged returns true when nothing changed, so the negation means a flip.
            // Example: the stored state is 1 and the device is now offline, giving -1, so the
            // listener receives false and the state becomes -1. With a null listener the stored
            // state is left as it is.
            if (null != listener && !isNetAvailChanged) {
                if (isNetAvail) {
                    networkState = STATE_CONNECTED;
                    listener.onNetworkChanged(true);
                } else {
                    networkState = STATE_DISCONNECTED;
                    listener.onNetworkChanged(false);
                }
            }
        }
    }

    // 返回 true 表示当前状态与记录的状态相同
    private boolean isStateChanged(boolean isNetAvail, int state) {
        int currState = isNetAvail ? STATE_CONNECTED : STATE_DISCONNECTED;
        // currState is always 1 or -1, so only an unknown stored state reaches this branch, and it
        // counts as a change.
        if (state == 0 || currState == 0) {
            return false;
        }
        if (currState == state) {
            return true;
        }
        return false;
    }

    public interface NetworkChangeListener {
        void onNetworkChanged(boolean isNetAvail);
    }
}
