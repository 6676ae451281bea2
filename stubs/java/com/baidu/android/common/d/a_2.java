/*
 * Stand-in for the vendor's common channel util (not served by any registry), under the name the
 * app calls: the distribution channel, read from the manifest's "channel" meta-data.
 */
package com.baidu.android.common.d;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class a_2 {

    private a_2() {
    }

    /** The channel; "" when the manifest has none or the app's own package info can't be read. */
    public static String a(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData == null ? null : info.metaData.get("channel");
            return channel == null ? "" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
