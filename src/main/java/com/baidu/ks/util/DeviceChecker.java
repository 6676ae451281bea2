package com.baidu.ks.util;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.Locale;

/**
 * 刘海屏与沉浸式相关的设备判断。
 */
public class DeviceChecker {

    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * True where the system can report a notch: Android P and later, and the earlier ROMs of
     * makers that had their own notch API (Huawei, Xiaomi, OPPO, vivo).
     */
    public static boolean isNotchSupported() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return true;
        }
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
        return maker.contains("huawei") || maker.contains("xiaomi") || maker.contains("oppo")
                || maker.contains("vivo");
    }

    /**
     * True when the screen has a notch. On Android P and later the window's display cutout
     * tells (false before the window is attached); earlier, the maker's own API does.
     */
    public static boolean hasNotch(Activity activity) {
        if (activity == null || !isNotchSupported()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (insets == null) {
                return false;
            }
            DisplayCutout cutout = insets.getDisplayCutout();
            return cutout != null && !cutout.getBoundingRects().isEmpty();
        }
        String maker = Build.MANUFACTURER.toLowerCase(Locale.US);
        try {
            if (maker.contains("huawei")) {
                Class<?> util = Class.forName("com.huawei.android.util.HwNotchSizeUtil");
                return (Boolean) util.getMethod("hasNotchInScreen").invoke(null);
            } else if (maker.contains("xiaomi")) {
                Class<?> properties = Class.forName("android.os.SystemProperties");
                return (Integer) properties.getMethod("getInt", String.class, int.class)
                        .invoke(null, "ro.miui.notch", 0) == 1;
            } else if (maker.contains("oppo")) {
                return activity.getPackageManager()
                        .hasSystemFeature("com.oppo.feature.screen.heteromorphism");
            } else if (maker.contains("vivo")) {
                Class<?> feature = Class.forName("android.util.FtFeature");
                // 0x20 asks for the notch feature.
                return (Boolean) feature.getMethod("isFeatureSupport", int.class).invoke(null, 0x20);
            }
        } catch (Exception e) {
            // The ROM lacks the maker's API: treated as no notch.
        }
        return false;
    }

    /**
     * Lets the window draw into the cutout area on the short edges (Android P and later).
     */
    public static void adaptNotch(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(params);
    }

    /** Same as {@link #adaptNotch}. */
    public static void applyNotch(Activity activity) {
        adaptNotch(activity);
    }

    /**
     * True where sticky immersive mode exists: Android 4.4 (KitKat) and later.
     */
    public static boolean isImmersiveSupported(Activity activity) {
        return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Hides the status and navigation bars in sticky immersive mode, with the content laid out
     * under them and into a cutout.
     */
    public static void applyImmersiveMode(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
        adaptNotch(activity);
    }

    /**
     * True where content never lies under the status bar, so no top inset needs skipping room:
     * before Android 4.4 (KitKat) the status bar cannot be made translucent.
     */
    public static boolean skipsTopInset() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    /**
     * True when the activity's content is laid out under the status bar (a translucent status
     * bar, or the layout-fullscreen UI flag), so the page must keep its top clear of it.
     */
    public static boolean hasTopInset(Activity activity) {
        Window window = activity.getWindow();
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            return true;
        }
        return (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
    }

    /** Same as {@link #hasTopInset}. */
    public static boolean isImmersive(Activity activity) {
        return hasTopInset(activity);
    }
}
