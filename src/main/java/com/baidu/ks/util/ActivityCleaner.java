package com.baidu.ks.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The soft keyboard of a screen and its views: shown for a view that takes input, hidden and let
 * go when the view or the screen is left, so the input method holds no view of a closed screen.
 */
public class ActivityCleaner {

    public static void showSoftInput(View view, Context context) {
        InputMethodManager imm = inputMethodManager(context);
        if (view == null || imm == null) {
            return;
        }
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(View view, Context context) {
        InputMethodManager imm = inputMethodManager(context);
        if (view == null || imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** The web view takes input again. */
    public static void attach(View webView, Activity activity) {
        if (webView != null) {
            webView.requestFocus();
        }
    }

    /** The web view lets go of the focus and of the keyboard a page field opened. */
    public static void detach(View webView, Activity activity) {
        cleanWebView(webView, activity);
    }

    public static void cleanWebView(View webView, Context context) {
        if (webView == null) {
            return;
        }
        hideSoftInput(webView, context);
        webView.clearFocus();
    }

    /** The keyboard of a screen that is closing is hidden, so the input method lets go of it. */
    public static void clean(Context context) {
        if (context instanceof Activity && ((Activity) context).getWindow() != null) {
            hideSoftInput(((Activity) context).getWindow().getDecorView(), context);
        }
    }

    private static InputMethodManager inputMethodManager(Context context) {
        return context == null ? null : (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
