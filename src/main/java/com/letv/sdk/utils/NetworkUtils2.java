package com.letv.sdk.utils;

/**
 * The network state as last seen, refreshed on demand.
 */
public class NetworkUtils2 {
    private static int sNetworkType = -1;

    public static boolean isNetworkAvailable() {
        refreshNetworkState();
        return sNetworkType != NetworkUtils.NETWORK_NONE;
    }

    public static void refreshNetworkState() {
        sNetworkType = NetworkUtils.getNetworkType();
    }
}
