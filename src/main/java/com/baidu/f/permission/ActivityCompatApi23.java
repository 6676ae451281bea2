/*
 * Static forwards to the API 23 runtime-permission methods of Activity.
 */
package com.baidu.f.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Call only from paths already checked for API 23 or above.
 */
@TargetApi(23)
class ActivityCompatApi23 {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean hasPermission(Activity activity, String permission) {
        // True only for PERMISSION_GRANTED; every other result counts as not granted.
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

}
