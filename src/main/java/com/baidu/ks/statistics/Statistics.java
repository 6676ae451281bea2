/*
 * Sends analytics events through KLog. Each on* event method passes a fixed action string (clk,
 * show, view, view_end, state, ept, view_refresh, scroll or show_end), the caller's event name and
 * a flat array of alternating keys and values to KLog.s. The HashMap overloads first flatten the
 * map into that array, while the Object... overloads pass the caller's pairs as given. Every event
 * method catches Exception and reports it through KLog.e, so an Exception raised while logging
 * does not reach the caller. onResume and onPause forward an Activity's class to KLog.onResume and
 * KLog.onPause.
 */
package com.baidu.ks.statistics;

import android.app.Activity;

import com.baidu.common.klog.KLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * All methods are static and the only shared field is TAG, so no instance or per-call state
 * exists.
 */
public class Statistics {
    /**
     * Tag for every KLog.e failure report, whose message names the action and event, for example
     * "action:clk | log:play".
     */
    private static final String TAG = "Statistics";

    /**
     * Pairs must be given in order key, value, key, value; the pairing is not checked here, so an
     * odd count reaches KLog.s unchanged.
     */
    public static void onClick(String event, Object... kvs) {
        try {
            KLog.s("clk", event, kvs);
        } catch (Exception e) {
            KLog.e(TAG, "action:clk | log:" + event, e);
        }
    }

    /**
     * Flattens the map into alternating key/value strings. For example, a map holding type=1 and
     * url=x gives the four-element array [type, 1, url, x], in HashMap iteration order, which is
     * not fixed. A null map fails at map.size(), so only the KLog.e report is written; an empty
     * map sends a zero-length array.
     */
    public static void onClick(String event, HashMap<String, String> map) {
        try {
            // Two slots per entry; i steps by 2 and ends at map.size()*2, so the loop fills the
            // array with no gaps.
            String[] kvs = new String[map.size() * 2];
            Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
            int i = 0;
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                kvs[i] = (entry.getKey());
                kvs[i + 1] = (entry.getValue());
                i += 2;
            }
            // A String[] is assignable to Object[], so Java passes kvs as the varargs array itself
            // rather than wrapping it as one element.
            KLog.s("clk", event, kvs);
        } catch (Exception e) {
            // If the map is changed during the loop, the iterator may throw
            // ConcurrentModificationException, which is caught here too.
            KLog.e(TAG, "action:clk | log:" + event, e);
        }
    }

    /**
     * Same as the onClick pair overload but under action show.
     */
    public static void onShow(String event, Object... kvs) {
        try {
            KLog.s("show", event, kvs);
        } catch (Exception e) {
            KLog.e(TAG, "action:show | log:" + event, e);
        }
    }

    /**
     * Same flattening as the onClick map overload, sent under action show.
     */
    public static void onShow(String event, HashMap<String, String> map) {
        try {
            String[] kvs = new String[map.size() * 2];
            Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
            int i = 0;
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                kvs[i] = (entry.getKey());
                kvs[i + 1] = (entry.getValue());
                i += 2;
            }
            KLog.s("show", event, kvs);
        } catch (Exception e) {
            KLog.e(TAG, "action:show | log:" + event, e);
        }
    }

    /**
     * Action view; the shape of the pairs follows the onClick rule.
     */
    public static void onView(String event, Object... kvs) {
        try {
            KLog.s("view", event, kvs);
        } catch (Exception e) {
            KLog.e(TAG, "action:view | log:" + event, e);
        }
    }

    public static void onView(String event, HashMap<String, String> map) {
        try {
            String[] kvs = new String[map.size() * 2];
            Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
            int i = 0;
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                kvs[i] = (entry.getKey());
                kvs[i + 1] = (entry.getValue());
                i += 2;
            }
            KLog.s("view", event, kvs);
        } catch (Exception e) {
            KLog.e(TAG, "action:view | log:" + event, e);
        }
    }

    /**
     * Action view_end, the closing counterpart name to view.
     */
    public static void onViewEnd(String event, Object... kvs) {
        try {
            KLog.s("view_end", event, kvs);
        } catch (Exception e) {
            KLog.e(TAG, "action:view_end | log:" + event, e);
        }
    }

    public static void onViewEnd(String event, HashMap<String, String> map) {
        try {
            String[] kvs = new String[map.size() * 2];
            Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
            int i = 0;
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                kvs[i] = (entry.getKey());
                kvs[i + 1] = (entry.getValue());
                i += 2;
            }
            KLog.s("view_end", event, kvs);
        } catch (Exception e) {
            KLog.e(TAG, "action:view_end | log:" + event, e);
        }
    }

    /**
     * Action state.
     */
    public static void onState(String event, Object... kvs) {
        try {
            KLog.s("state", event, kvs);
        } catch (Exception e) {
            KLog.e(TAG, "action:state | log:" + event, e);
        }
    }

    public static void onState(String event, HashMap<String, String> map) {
        try {
            String[] kvs = new String[map.size() * 2];
            Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
            int i = 0;
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                kvs[i] = (entry.getKey());
                kvs[i + 1] = (entry.getValue());
                i += 2;
            }
            KLog.s("state", event, kvs);
        } catch (Exception e) {
            KLog.e(TAG, "action:state | log:" + event, e);
        }
    }

    /**
     * Action ept.
     */
    public static void onEpt(String event, Object... kvs) {
        try {
            KLog.s("ept", event, kvs);
        } catch (Exception e) {
            KLog.e(TAG, "action:ept | log:" + event, e);
        }
    }

    public static void onEpt(String event, HashMap<String, String> map) {
        try {
            String[] kvs = new String[map.size() * 2];
            Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
            int i = 0;
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                kvs[i] = (entry.getKey());
                kvs[i + 1] = (entry.getValue());
                i += 2;
            }
            KLog.s("ept", event, kvs);
        } catch (Exception e) {
            KLog.e(TAG, "action:ept | log:" + event, e);
        }
    }

    /**
     * Only a map overload exists for view_refresh; callers that have loose pairs must build a
     * HashMap first.
     */
    public static void onViewRefresh(String event, HashMap<String, String> map) {
        try {
            String[] kvs = new String[map.size() * 2];
            Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
            int i = 0;
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                kvs[i] = (entry.getKey());
                kvs[i + 1] = (entry.getValue());
                i += 2;
            }
            KLog.s("view_refresh", event, kvs);
        } catch (Exception e) {
            KLog.e(TAG, "action:view_refresh | log:" + event, e);
        }
    }

    /**
     * Map-only as well, under action scroll.
     */
    public static void onScroll(String event, HashMap<String, String> map) {
        try {
            String[] kvs = new String[map.size() * 2];
            Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
            int i = 0;
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                kvs[i] = (entry.getKey());
                kvs[i + 1] = (entry.getValue());
                i += 2;
            }
            KLog.s("scroll", event, kvs);
        } catch (Exception e) {
            KLog.e(TAG, "action:scroll | log:" + event, e);
        }
    }

    /**
     * Map-only, under action show_end.
     */
    public static void onShowEnd(String event, HashMap<String, String> map) {
        try {
            String[] kvs = new String[map.size() * 2];
            Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
            int i = 0;
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                kvs[i] = (entry.getKey());
                kvs[i + 1] = (entry.getValue());
                i += 2;
            }
            KLog.s("show_end", event, kvs);
        } catch (Exception e) {
            KLog.e(TAG, "action:show_end | log:" + event, e);
        }
    }

    /**
     * There is no try/catch here, so a null activity throws NullPointerException to the caller,
     * unlike the event methods.
     */
    public static void onResume(Activity activity) {
        // Passes the class, not the instance, so every instance of one Activity class is reported
        // under the same identity.
        KLog.onResume(activity.getClass());
    }

    public static void onPause(Activity activity) {
        // Mirrors onResume, passing the same class identity to KLog.onPause.
        KLog.onPause(activity.getClass());
    }
}
