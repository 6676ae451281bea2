/*
 * On each broadcast, ignores the intent's contents, checks the current connection with
 * NetworkUtils and posts a NetState of wifi, mobile or disconnected on RxBus.
 */
package com.baidu.ks.videosearch.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.ks.util.NetworkUtils;
import com.baidu.ks.rxbus.RxBus;

public class NetWorkStateReceiver extends BroadcastReceiver {

    /**
     * 无网络
     */
    public static final int STATE_DISCONNECTED = 3;
    /**
     * wifi环境
     */
    public static final int STATE_WIFI = 2;
    /**
     * 2g/3g/4g等蜂窝网络环境
     */
    public static final int STATE_MOBILE = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtils.isNetworkConnected(context)) {
            // Wifi is checked first, so any connected network that isn't wifi is reported as
            // mobile.
            if (NetworkUtils.isWifi(context)) {
                RxBus.getInstance().post(new NetState(STATE_WIFI));
            } else {
                RxBus.getInstance().post(new NetState(STATE_MOBILE));
            }
        } else {
            RxBus.getInstance().post(new NetState(STATE_DISCONNECTED));
        }
    }

    /**
     * Event carried on RxBus; isConnected is true for STATE_MOBILE and STATE_WIFI, so
     * STATE_DISCONNECTED or any other value counts as offline.
     */
    public static class NetState {

        int state;

        public NetState(int state) {
            this.state = state;
        }

        public boolean isConnected() {
            return state == STATE_MOBILE || state == STATE_WIFI;
        }

        public boolean isMobile() {
            return state == STATE_MOBILE;
        }
    }

}
