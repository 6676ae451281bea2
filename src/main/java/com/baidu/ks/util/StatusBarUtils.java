package com.baidu.ks.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.ks.videosearch.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏工具类：状态栏颜色、沉浸式布局与状态栏图标深浅。
 *
 * "Dark" status bar means dark icons (for a light background), "light" means white icons.
 * An alpha argument (0-255) darkens the colour: 0 keeps it, 255 gives black.
 */
public class StatusBarUtils {

    /** Status bar height in px, from the system's status_bar_height dimension. */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /** Same as {@link #getStatusBarHeight}. */
    public static int getHeight(Context context) {
        return getStatusBarHeight(context);
    }

    /**
     * Colours the status bar with color darkened by alpha, leaving the layout as it is. An
     * opaque colour also picks the icons: dark on a light colour, white on a dark one.
     */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        int shown = darken(color, alpha);
        paint(activity, shown);
        if (Color.alpha(shown) >= 0x80) {
            setIconsDark(activity, ColorUtils.calculateLuminance(shown) > 0.5);
        }
    }

    /** Same as {@link #setStatusBarColor(Activity, int, int)}. */
    public static void setStatusBarColorAndAlpha(Activity activity, int color, int alpha) {
        setStatusBarColor(activity, color, alpha);
    }

    /**
     * Shows the status bar (clearing fullscreen flags) in color darkened by alpha, with the
     * content laid out under it.
     */
    public static void applyStatusBar(Activity activity, int color, int alpha) {
        drawUnder(activity, darken(color, alpha));
    }

    /**
     * Lays the content out under a status bar of the given colour and pushes view (may be
     * null) down by the status bar height.
     */
    public static void setStatusBarColor(Activity activity, int color, View view) {
        drawUnder(activity, color);
        offsetView(view);
    }

    /** Same as {@link #setStatusBarColor(Activity, int, View)}, and picks dark icons or not. */
    public static void setStatusBarColor(Activity activity, int color, View view, boolean darkIcons) {
        setStatusBarColor(activity, color, view);
        setIconsDark(activity, darkIcons);
    }

    /** Same as {@link #setStatusBarColor(Activity, int, View)}. */
    public static void setStatusBar(Activity activity, int color, View view) {
        setStatusBarColor(activity, color, view);
    }

    /** Same as {@link #setStatusBarColor(Activity, int, View, boolean)}. */
    public static void fitStatusBar(Activity activity, int color, View view, boolean darkIcons) {
        setStatusBarColor(activity, color, view, darkIcons);
    }

    /**
     * Same as {@link #setStatusBarColor(Activity, int, View, boolean)}, for a full-screen page
     * whose back button must clear the status bar.
     */
    public static void setupBackButton(Activity activity, int color, View backButton, boolean darkIcons) {
        setStatusBarColor(activity, color, backButton, darkIcons);
    }

    /**
     * Lays the content out under a black status bar of the given alpha (0 is transparent) and
     * pushes view down by the status bar height.
     */
    public static void setTranslucentForView(Activity activity, int alpha, View view) {
        setStatusBarColor(activity, Color.argb(alpha, 0, 0, 0), view);
    }

    /** Lays the content out under a transparent status bar and pushes view below it. */
    public static void fitStatusBar(Activity activity, View view) {
        setStatusBarColor(activity, Color.TRANSPARENT, view);
    }

    /** Same as {@link #fitStatusBar(Activity, View)}. */
    public static void fitStatusBarPadding(Activity activity, View view) {
        fitStatusBar(activity, view);
    }

    /** Same as {@link #fitStatusBar(Activity, View)}. */
    public static void adjustStatusBarPadding(Activity activity, View view) {
        fitStatusBar(activity, view);
    }

    /** Same as {@link #fitStatusBar(Activity, View)}. */
    public static void adaptStatusBar(Activity activity, View view) {
        fitStatusBar(activity, view);
    }

    /** Dark icons, for a light status bar background. */
    public static void setStatusBarDark(Activity activity) {
        setIconsDark(activity, true);
    }

    /** White icons, for a dark status bar background. */
    public static void setStatusBarLight(Activity activity) {
        setIconsDark(activity, false);
    }

    /** The app's default style: dark icons. */
    public static void setDefaultStatusBar(Activity activity) {
        setStatusBarDark(activity);
    }

    /** Same as {@link #setDefaultStatusBar}. */
    public static void setDefaultStyle(Activity activity) {
        setStatusBarDark(activity);
    }

    /** Same as {@link #setDefaultStatusBar}. */
    public static void adaptStatusBar(Activity activity) {
        setStatusBarDark(activity);
    }

    /** Same as {@link #setDefaultStatusBar}. */
    public static void updateStatusBar(Activity activity) {
        setStatusBarDark(activity);
    }

    /** Same as {@link #setDefaultStatusBar}. */
    public static void applyStatusBarStyle(Activity activity) {
        setStatusBarDark(activity);
    }

    /** The style for content shown under the status bar: white icons. */
    public static void setAlternateStatusBar(Activity activity) {
        setStatusBarLight(activity);
    }

    /** Same as {@link #setAlternateStatusBar}. */
    public static void setContentStyle(Activity activity) {
        setStatusBarLight(activity);
    }

    /**
     * MIUI's own dark-icon switch (MIUI 6 to 8): returns false on other ROMs.
     */
    public static boolean setMiuiLightStatusBar(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        try {
            Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int flag = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(params);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            setExtraFlags.invoke(window, dark ? flag : 0, flag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Flyme's own dark-icon switch: returns false on other ROMs.
     */
    public static boolean setFlymeLightStatusBar(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        try {
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            meizuFlags.setInt(lp, dark ? value | bit : value & ~bit);
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Dark (true) or white (false) status bar icons, on Android M+ and on MIUI/Flyme. */
    private static void setIconsDark(Activity activity, boolean dark) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
        setMiuiLightStatusBar(activity, dark);
        setFlymeLightStatusBar(activity, dark);
    }

    /** Sets the status bar colour (Lollipop+); the layout is not changed. */
    private static void paint(Activity activity, int color) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Shows the status bar in color with the content laid out under it; KitKat only gets a
     * translucent bar. The icon mode is kept, other UI flags are cleared.
     */
    private static void drawUnder(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            paint(activity, color);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        View decor = activity.getWindow().getDecorView();
        int iconFlag = decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(iconFlag | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Pushes view's content down by the status bar height: top padding, plus as much height when
     * the height is fixed. A view is pushed only once, however often this is called.
     */
    private static void offsetView(View view) {
        if (view == null || Boolean.TRUE.equals(view.getTag(R.id.status_bar_offset))) {
            return;
        }
        int height = getStatusBarHeight(view.getContext());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += height;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                view.getPaddingRight(), view.getPaddingBottom());
        view.setTag(R.id.status_bar_offset, Boolean.TRUE);
    }

    /** color with its RGB darkened toward black by alpha/255; the colour's own alpha is kept. */
    private static int darken(int color, int alpha) {
        float keep = 1 - alpha / 255f;
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * keep + 0.5),
                (int) (Color.green(color) * keep + 0.5), (int) (Color.blue(color) * keep + 0.5));
    }
}
