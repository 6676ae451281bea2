/*
 * Static helpers for the player UI: time and download-speed strings, dp and pixel conversion,
 * screen sizes from the default display, a view's parent, and orientation and tablet checks based
 * on the system configuration. The two formatTime overloads share one static StringBuilder and
 * Formatter, and each clears the builder before formatting.
 */
package com.baidu.ks.library.ksplayer.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;

import java.util.Formatter;
import java.util.Locale;

/**
 * 播放器通用工具类
 */
public class PlayerUtils {
    /**
     * Shared by both formatTime overloads; setLength(0) before each format keeps earlier output
     * out of the result.
     */
    private static StringBuilder formatBuilder = new StringBuilder();
    private static Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

    /**
     * Milliseconds are truncated to whole seconds, and hours are not padded here: 3725000 ms gives
     * 1:02:05, and 125000 ms gives 02:05.
     */
    public static String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;

        formatBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Unlike the int overload, hours are zero-padded: 3725000 ms gives 01:02:05, and hours beyond
     * 99 simply widen the field.
     */
    public static String formatTime(long timeMs) {
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60 % 60;
        long hours = totalSeconds / 3600;

        formatBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for non-negative values, e.g. 10dp at
        // density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 28px at density 2.75 is about 10.18, plus 0.5 gives 10.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Smaller of the default display's width and height in pixels, so it is the same in either
     * orientation, e.g. 1080 for a 1080 by 2340 screen; getMaxScreenSize returns the larger value,
     * 2340.
     */
    public static int getMinScreenSize(Context context){
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return Math.min(outMetrics.widthPixels, outMetrics.heightPixels);
    }

    /**
     * Width as currently reported, so it swaps with getScreenHeight when the display rotates.
     */
    public static int getScreenWidth(Context context){
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getMaxScreenSize(Context context){
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return Math.max(outMetrics.widthPixels, outMetrics.heightPixels);
    }

    public static int getScreenHeight(Context context){
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * Values are divided with truncation, e.g. 1536 gives 1 KB/s and 5 MB plus a few bytes gives 5
     * MB/s. Negative values and anything of 1 GB/s or more fall through every branch and return an
     * empty string.
     */
    public static String formatSpeed(long bytesPerSecond) {
        String downloadSpeed = "";
        if (bytesPerSecond >= 0 && bytesPerSecond < 1024) { // 小于1KB
            downloadSpeed = bytesPerSecond + " B/s";
        } else if(bytesPerSecond >= 1024 && bytesPerSecond < 1024 * 1024) { // 介于1KB和1MB之间
            downloadSpeed = Long.toString(bytesPerSecond / 1024) + " KB/s";
        } else if(bytesPerSecond >= 1024 * 1024 && bytesPerSecond < 1024 * 1024 * 1024) { // 介于1MB和1GB之间
            downloadSpeed = Long.toString(bytesPerSecond / (1024 * 1024)) + " MB/s";
        }
        return downloadSpeed;
    }

    /**
     * Returns null for a null view or for one with no parent; otherwise the parent is cast to
     * View.
     */
    public static View getParentView(View view) {
        View parentView = null;
        if (view != null) {
            ViewParent viewParent = view.getParent();
            if (viewParent != null) {
                parentView = (View)viewParent;
            }
        }
        return parentView;
    }

    /**
     * Whether the screen is in landscape now; the player's full-screen controls work only then.
     */
    public static boolean isLandscape() {
        // Reads Resources.getSystem(), the system-wide configuration, not that of any particular
        // Context.
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Whether the player's own controls are in use (landscape, where they take touches), so views
     * around the player show and hide their buttons with them.
     */
    public static boolean isPlayerEnabled() {
        return isLandscape();
    }

    /**
     * Whether the device is a tablet: its screen's shorter side is 600dp or more.
     */
    public static boolean isTabletDevice() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
