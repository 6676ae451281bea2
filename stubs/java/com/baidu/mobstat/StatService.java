/*
 * Stand-in for the vendor's mobile analytics SDK (not served by any registry): page starts and
 * ends are accepted and not sent anywhere. The app's own statistics go through KSStat / klog.
 */
package com.baidu.mobstat;

import android.content.Context;

public final class StatService {

    private StatService() {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
