/*
 * Turns FLAG_KEEP_SCREEN_ON on or off for one activity's window, so the screen stays lit only
 * while the flag is set.
 */
package com.baidu.ks.videosearch.page.reward;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Keeps an activity's screen on while enabled.
 */
public class ScreenKeepHelper {

    private final Activity activity;

    private ScreenKeepHelper(Activity activity) {
        this.activity = activity;
    }

    public static ScreenKeepHelper forActivity(Activity activity) {
        return new ScreenKeepHelper(activity);
    }

    public void setEnabled(boolean enabled) {
        // With no window the call does nothing, and the requested state is not kept for a later
        // call.
        if (activity.getWindow() == null) {
            return;
        }
        if (enabled) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
