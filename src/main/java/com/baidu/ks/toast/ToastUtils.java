package com.baidu.ks.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast 工具类。A new toast replaces the one still showing; calls from any thread are shown on
 * the main thread, with the application context.
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Toast sToast;

    /** Short toast; empty text shows nothing. */
    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /** Short toast of a string resource. */
    public static void show(Context context, @StringRes int resId) {
        show(context, context.getText(resId), Toast.LENGTH_SHORT);
    }

    /** Long toast; empty text shows nothing. */
    public static void showLong(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    /** Long toast of a string resource. */
    public static void showLong(Context context, @StringRes int resId) {
        show(context, context.getText(resId), Toast.LENGTH_LONG);
    }

    /** Same as {@link #show(Context, CharSequence)}. */
    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    /** Same as {@link #show(Context, int)}. */
    public static void showToast(Context context, @StringRes int resId) {
        show(context, resId);
    }

    /** Same as {@link #show(Context, CharSequence)}. */
    public static void showMessage(Context context, CharSequence text) {
        show(context, text);
    }

    /** Same as {@link #show(Context, int)}. */
    public static void showResMessage(Context context, @StringRes int resId) {
        show(context, resId);
    }

    /** Same as {@link #show(Context, int)}, for an error. */
    public static void showError(Context context, @StringRes int resId) {
        show(context, resId);
    }

    /** Same as {@link #show(Context, int)}, for a notice. */
    public static void showInfo(Context context, @StringRes int resId) {
        show(context, resId);
    }

    /** Hides the toast that is showing, if any. */
    public static void cancel() {
        runOnMain(() -> {
            if (sToast != null) {
                sToast.cancel();
                sToast = null;
            }
        });
    }

    private static void show(Context context, CharSequence text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        runOnMain(() -> {
            if (sToast != null) {
                sToast.cancel();
            }
            sToast = Toast.makeText(app, text, duration);
            sToast.show();
        });
    }

    private static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
