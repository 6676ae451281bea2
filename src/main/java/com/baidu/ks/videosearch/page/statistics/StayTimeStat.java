/*
 * Forwards page view start and end events, and app launch and exit events, to Statistics. The
 * resume and pause helpers report the activity lifecycle only when an activity is given. They then
 * log a view event tagged with open type and refer, either as key/value arguments or merged into
 * the caller's map when one is supplied.
 */
package com.baidu.ks.videosearch.page.statistics;

import android.app.Activity;

import com.baidu.ks.statistics.Statistics;

import java.util.HashMap;

public class StayTimeStat {

    public static void onPageResume(Activity activity, String key, String mOpenType, String mRefer, HashMap<String, String> param) {
        if (activity != null) {
            Statistics.onResume(activity);
        }
        if (param == null) {
            Statistics.onView(key, "open_type", mOpenType, "refer", mRefer);
            return;
        }
        // The caller's map is changed in place, so these keys overwrite any entries of the same
        // name it already held.
        param.put("open_type", mOpenType);
        param.put("refer", mRefer);
        Statistics.onView(key, param);
    }

    public static void onPagePause(Activity activity, String key, long totalTime, String mOpenType, String mRefer, HashMap<String, String> param) {
        if (activity != null) {
            Statistics.onPause(activity);
        }
        if (param == null) {
            Statistics.onViewEnd(key, "total_time_ms", totalTime + "", "open_type", mOpenType, "refer", mRefer);
            return;
        }
        param.put("total_time_ms", totalTime + "");
        param.put("open_type", mOpenType);
        param.put("refer", mRefer);
        Statistics.onViewEnd(key, param);
    }

    public static void onAppLaunch() {
        Statistics.onState("app_launch");
    }

    public static void onAppExit() {
        Statistics.onState("app_exit");
    }
}
