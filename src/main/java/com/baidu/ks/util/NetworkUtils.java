package com.baidu.ks.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态判断。
 */
public class NetworkUtils {

    /** The active network, or null when there is none or no ConnectivityManager. */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** True when an active network is connected. */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /** Same as {@link #isNetworkConnected}. */
    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    /** Same as {@link #isNetworkConnected}. */
    public static boolean isConnected(Context context) {
        return isNetworkConnected(context);
    }

    /** True when no network is connected. */
    public static boolean isNetworkUnavailable(Context context) {
        return !isNetworkConnected(context);
    }

    /** True when the connected network is a mobile (cellular) one. */
    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** True when the connected network is Wi-Fi. */
    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** True unless the connected network is Wi-Fi; also true with no network. */
    public static boolean isNotWifi(Context context) {
        return !isWifi(context);
    }
}
