/*
 * Reads screen facts from the display metrics and configuration of SdkSetup's context, and uses
 * the system resources when no context exists. The keep-on flag goes on an activity's window.
 */
package com.letv.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

/**
 * Screen sizes and the screen's keep-on flag.
 */
public class UIsUtils {

    private static DisplayMetrics metrics() {
        Context context = SdkSetup.getContext();
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        // Follows the current orientation, so width and height swap on rotation.
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int dipToPx(float dip) {
        // The cast truncates: 10 dip at density 1.5 gives 15, but 1 dip at density 0.75 gives 0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics());
    }

    public static boolean isLandscape() {
        Context context = SdkSetup.getContext();
        // False when there is no context.
        return context != null && context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Keeps the screen on while the given activity is shown; other contexts have no window.
     */
    public static void enableScreenAlwaysOn(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
