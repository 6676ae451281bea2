package com.baidu.ks.util;

import android.content.Context;

/**
 * dp 与 px 之间的换算。
 */
public class DensityUtils {

    /**
     * Screen density of the context's display, e.g. 3.0 on a 480 dpi screen.
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * dp to px, rounded to nearest: 10 dp at density 2.75 gives 28 px.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * getDensity(context) + 0.5f);
    }

    /** Same as {@link #dp2px}. */
    public static int dpToPx(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    /** Same as {@link #dp2px}. */
    public static int dipToPx(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    /** Same as {@link #dp2px}. */
    public static int dip2px(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    /**
     * px back to dp, rounded to nearest; web pages read such values as CSS pixels.
     */
    public static int convert(Context context, float pxValue) {
        return (int) (pxValue / getDensity(context) + 0.5f);
    }
}
