/*
 * Broadcast receiver that listens for connectivity-change broadcasts and forwards each one to a
 * single NetworkListener as one of three callbacks, chosen from NetworkUtils checks.
 * register(true) stores the listener and registers with the given Context; register(false)
 * unregisters first and then drops the listener.
 */
package com.baidu.ks.library.ksplayer.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.baidu.ks.util.NetworkUtils;

/**
 * 网络状态监听
 */
public class NetWorkStateReceiver extends BroadcastReceiver {
    private NetworkListener listener;

    public void register(Context context, boolean enable, NetworkListener listener) {
        if (enable) {
            // The listener is set before registering so it is in place for any broadcast delivered
            // after registration.
            this.listener = listener;
            updateRegistration(context, true);
        } else {
            updateRegistration(context, false);
            this.listener = null;
        }
    }

    /**
     * Failures from registerReceiver or unregisterReceiver are printed and swallowed. For example,
     * unregistering a receiver that is not registered throws IllegalArgumentException, so
     * disabling twice only logs a stack trace.
     */
    private void updateRegistration(Context context, boolean enable) {
        if (enable) {
            try {
                final IntentFilter intentFilter = new IntentFilter(
                        android.net.ConnectivityManager.CONNECTIVITY_ACTION);
                context.registerReceiver(this, intentFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                context.unregisterReceiver(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 忽略注册时收到的粘性广播
        if (isInitialStickyBroadcast()) {
            return;
        }

        // Branches are checked in order: available with isNotWifi true gives onNetworkAvailable,
        // not available gives onNetworkUnavailable, and available with isNotWifi false gives
        // onNetworkChanged. A null listener skips every callback.
        if (NetworkUtils.isNetworkAvailable(context.getApplicationContext()) && NetworkUtils.isNotWifi(context.getApplicationContext())) {
            if (listener != null) {
                listener.onNetworkAvailable();
            }
        } else if (!NetworkUtils.isNetworkAvailable(context.getApplicationContext())) {
            if (listener != null) {
                listener.onNetworkUnavailable();
            }
        } else if (NetworkUtils.isNetworkAvailable(context.getApplicationContext()) && listener != null) {
            listener.onNetworkChanged();
        }
    }

    public interface NetworkListener {
        void onNetworkAvailable();
        void onNetworkUnavailable();
        void onNetworkChanged();
    }
}
