/*
 * Stand-in for the vendor share SDK's entry (com.umeng.socialize, not served by any registry). An
 * app counts as installed when the device's PackageManager knows its package; its version is not
 * checked (the SDK's minimum versions can't be had). ShareAction reports each share's outcome at
 * once, so no activity result is left for onActivityResult to route.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Context context, SHARE_MEDIA platform) {
        try {
            context.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isSupport(Context context, SHARE_MEDIA platform) {
        return isInstall(context, platform);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
