/*
 * A process-wide singleton that listens for connectivity-change broadcasts on the application
 * context. When a broadcast arrives and the active network is connected, it clears LocalDnsCache
 * and asks DnsLookup to refresh its pending hosts. getInstance must run before peekInstance
 * returns anything. register must run before any broadcast can arrive, because it also obtains the
 * ConnectivityManager that isNetworkConnected uses.
 */
package com.baidu.g.dns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.g.dns.cache.LocalDnsCache;

/**
 * @Description DNS网络监听器
 */
public class NetworkMonitor {
    private static volatile NetworkMonitor instance = null;

    private static String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    private static long CACHE_TIMEOUT_MS = 5000;//5SEC

    private Context context;
    private boolean registered;
    private ConnectivityManager connectivityManager;
    private ConnectivityReceiver receiver;
    private boolean connected;//当前网络是否连接


    private NetworkMonitor(Context context) {
        // Holding the application context keeps the singleton from holding on to a caller's
        // Activity.
        this.context = context.getApplicationContext();
        //未注册
        this.registered = false;
    }

    /**
     * Double-checked locking on the volatile field; a context passed after the first call is
     * ignored.
     */
    public static NetworkMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor(context);
                }
            }
        }
        return instance;
    }

    /**
     * 注册监听事件
     */
    synchronized void register() {
        // Repeated calls do nothing, so at most one receiver is registered at a time.
        if (!registered) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(NetworkMonitor.CONNECTIVITY_ACTION);

            receiver = new ConnectivityReceiver();
            context.registerReceiver(receiver, intentFilter);
            registered = true;
        }
    }

    /**
     * 解除监听
     */
    synchronized void unregister() {
        // This does nothing when not registered; a later register creates a new receiver.
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    public static NetworkMonitor peekInstance() {
        return instance;
    }

    /**
     * 网络监听器
     */
    private class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //检查当前网络是否连接并进行记录
            connected = isNetworkConnected();
            // Only a connected state triggers work; a disconnect just records connected as false.
            if (connected) {
                //清除本地缓存
                LocalDnsCache.getInstance().clear();
                //刷新待处理的域名
                DnsLookup.flushPending();
            }
        }
    }

    /**
     * 判断是否连接
     */
    private boolean isNetworkConnected() {
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return (activeNetwork != null && activeNetwork.isConnected());
    }


}
