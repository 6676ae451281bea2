/*
 * Stand-in for the vendor support library's PermissionChecker (not served by any registry): tells
 * whether the platform has runtime permissions (API 23 and above).
 */
package com.baidu.support;

import android.os.Build;

public final class PermissionChecker {

    private PermissionChecker() {
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 23;
    }

    public static boolean isUnsupported() {
        return !isSupported();
    }
}
