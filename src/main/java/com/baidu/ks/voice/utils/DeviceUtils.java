package com.baidu.ks.voice.utils;

import android.app.Activity;
import android.os.Build;

/**
 * Device facts the voice panel adapts to.
 */
public class DeviceUtils {
    public static final int WINDOW_MODE_MULTI = 0;
    public static final int WINDOW_MODE_FULL = 1;

    /**
     * ROMs with their own permission manager (MIUI, Flyme), whose permission prompts take the
     * window's focus from the voice panel.
     */
    public static boolean isSpecialRom() {
        String maker = Build.MANUFACTURER;
        return "Xiaomi".equalsIgnoreCase(maker) || "Meizu".equalsIgnoreCase(maker);
    }

    /**
     * WINDOW_MODE_MULTI while the activity shares the screen (API 24+), else WINDOW_MODE_FULL.
     */
    public static int getWindowMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= 24 && activity.isInMultiWindowMode()) {
            return WINDOW_MODE_MULTI;
        }
        return WINDOW_MODE_FULL;
    }
}
