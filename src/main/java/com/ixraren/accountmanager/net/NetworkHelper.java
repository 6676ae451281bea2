/*
 * Maps the active network from the ConnectivityManager to one of four int codes. A missing
 * service, no active network, a network not yet connected, or any exception all give TYPE_NONE.
 */
package com.ixraren.accountmanager.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The connected network's kind: 0 none, 1 Wi-Fi, 2 mobile, 3 any other.
 */
public class NetworkHelper {
	public static final int TYPE_NONE = 0;
	public static final int TYPE_WIFI = 1;
	public static final int TYPE_MOBILE = 2;
	public static final int TYPE_OTHER = 3;

	public static int getNetworkType(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			if (info == null || !info.isConnected()) {
				return TYPE_NONE;
			}
			// Ethernet, Bluetooth and any other transport fall through to TYPE_OTHER.
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				return TYPE_WIFI;
			}
			if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				return TYPE_MOBILE;
			}
			return TYPE_OTHER;
		} catch (Exception e) {
			return TYPE_NONE;
		}
	}
}
