/*
 * Reads the active network from the ConnectivityManager and names its transport as text. A missing
 * service, no active network or a network not yet connected all give "none".
 */
package com.ixraren.parse;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network type sent with QoS reports: "wifi", "mobile", "ethernet", "other", or "none" when
 * not connected.
 */
public class NetworkUtils2 {

    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            // Any type other than Wi-Fi, mobile or Ethernet, such as Bluetooth or VPN, gives
            // "other".
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return "wifi";
                case ConnectivityManager.TYPE_MOBILE:
                    return "mobile";
                case ConnectivityManager.TYPE_ETHERNET:
                    return "ethernet";
                default:
                    return "other";
            }
        } catch (Exception e) {
            // Any exception, such as a missing network-state permission, is logged and reported as
            // "none".
            DebugLog.log("getNetworkType: " + e);
            return "none";
        }
    }
}
