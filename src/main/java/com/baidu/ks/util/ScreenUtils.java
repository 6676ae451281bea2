package com.baidu.ks.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸信息。
 */
public class ScreenUtils {

    /** Width of the display in px, in the current orientation. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Height of the display in px, in the current orientation. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Status bar height in px. */
    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }

    /**
     * "width_height_dpi", e.g. "1080_1920_480".
     */
    public static String getScreenInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "_" + metrics.heightPixels + "_" + metrics.densityDpi;
    }
}
