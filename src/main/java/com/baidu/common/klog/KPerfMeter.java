/*
 * Times an event as an ordered list of timestamped points. start resets the list and records a
 * start point, marker and skip add points, and finish adds a finish point and measures the span
 * from the first point to the last. When that span is positive, finish prints a breakdown to
 * logcat in debug mode. It then stores each marker's gap and the total as params and writes a
 * KPerfItem through KLog. After a finish that writes, marker, skip and finish(name) do nothing
 * until start runs again; params and flags survive start.
 */
package com.baidu.common.klog;

import android.os.SystemClock;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.baidu.common.klog.core.KLogHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class KPerfMeter {
    private static final int DELIMITER_LENGTH = 80;
    /**
     * Eighty dashes, made by replacing each NUL char of a fresh zero-filled char array with "-".
     */
    private static final String DELIMITER = new String(new char[DELIMITER_LENGTH])
            .replace("\0", "-");
    private static final String TAG = "KPerfMeter";

    /**
     * Set by start; used as the written item's name and in the logcat header.
     */
    private String mName;
    /**
     * start puts the start point at index 0, and write and logcat measure each later point against
     * the one just before it.
     */
    private List<KPerfMeterItem> mMarkers = new ArrayList<KPerfMeterItem>();
    /**
     * Sent with the written item; write also adds marker costs here, so entries from a previous
     * run of this meter stay unless replaced.
     */
    private Map<String, String> mParams = new HashMap<String, String>();
    /**
     * Kept only in memory; flags are never added to the written params.
     */
    private Map<String, Boolean> mFlags = new HashMap<String, Boolean>();
    private String mLogcatTag = TAG;
    /**
     * Set only when finish() actually writes, so a finish with zero duration leaves the meter
     * open.
     */
    private boolean mIsAlreadyFinish = false;

    KPerfMeter(final String name) {
        start(name);
    }

    KPerfMeter(final String name, final String logcatTag) {
        start(name);
        mLogcatTag = logcatTag;
    }

    /**
     * Put a String value for the beacon
     *
     * @param key   Key String
     * @param value Value String
     */
    public void param(@NonNull String key, @Nullable String value) {
        // A null value removes the key, which is how a param is cleared.
        if (value == null) {
            mParams.remove(key);
        } else {
            mParams.put(key, value);
        }
    }

    /**
     * Put multi-Strings for the perf meter
     */
    public void params(String... params) {
        int len = params.length;

        // Reads arguments as key/value pairs; a trailing unpaired key is ignored, e.g. ("a", "1",
        // "b") sets only a.
        for (int i = 0; i + 1 < len; i += 2) {
            param(params[i], params[i + 1]);
        }
    }

    /**
     * Put flag for the perf meter
     */
    public void flag(@NonNull String key, boolean value) {
        mFlags.put(key, value);
    }

    public boolean flag(@NonNull String key) {
        // An absent key reads as false instead of unboxing a null Boolean.
        if (!mFlags.containsKey(key)) {
            return false;
        }

        return mFlags.get(key);
    }

    /**
     * Start point of a meter
     *
     * @param name name of the event
     */
    public void start(@NonNull final String name) {
        // Clearing the points and the finished state lets one meter be reused for a new event.
        mMarkers.clear();
        mIsAlreadyFinish = false;

        mName = name;
        KPerfMeterItem startPoint = new KPerfMeterItem(name,
                SystemClock.elapsedRealtime());
        startPoint.type = KPerfMeterItem.METER_START;

        mMarkers.add(startPoint);
    }

    /**
     * Sets marker along the meter
     *
     * @param keyPoint key point of the meter
     */
    public void marker(@NonNull final String keyPoint) {
        if (mIsAlreadyFinish) {
            return;
        }

        KPerfMeterItem marker = new KPerfMeterItem(keyPoint,
                SystemClock.elapsedRealtime());
        marker.type = KPerfMeterItem.METER_MARKER;
        mMarkers.add(marker);
    }

    /**
     * Mark the meter with a skip point.
     *
     * @param keyPoint key point of the meter
     */
    public void skip(@NonNull final String keyPoint) {
        // A skip point still splits time: the next marker's cost is measured from the skip, while
        // the skip's own gap is never stored as a param.
        if (mIsAlreadyFinish) {
            return;
        }

        KPerfMeterItem markerSkip = new KPerfMeterItem(keyPoint,
                SystemClock.elapsedRealtime());
        markerSkip.type = KPerfMeterItem.METER_SKIP;
        mMarkers.add(markerSkip);
    }

    /**
     * Finish point for the meter
     *
     * @param name that you want to beacon, will as a key
     */
    public void finish(@NonNull final String name) {
        if (mIsAlreadyFinish) {
            return;
        }

        KPerfMeterItem end = new KPerfMeterItem(name,
                SystemClock.elapsedRealtime());
        end.type = KPerfMeterItem.METER_FINISH;
        mMarkers.add(end);

        // If finish() does not write because the duration is zero, this finish point stays in the
        // list, and a later finish adds another one after it.
        finish();
    }

    public void finish(@NonNull final String name, @NonNull final String lastMarker) {
        // The last marker is recorded first, so its cost runs up to just before the finish point.
        marker(lastMarker);
        finish(name);
    }

    /**
     * Finish point for the meter
     */
    public void finish() {
        // The duration is last point minus first point; calling finish() directly after a marker
        // uses that marker's time as the end.
        long total = getDuration();
        if (total > 0) {
            if (KLogHelper.getInstance().isDebug()) {
                logcat(total);
            }
            write(total);

            mIsAlreadyFinish = true;
        }
    }

    private void write(long total) {
        long prev = mMarkers.get(0).time;
        KPerfMeterItem item;
        // Example: start at 100, marker "a" at 130, skip "s" at 150, marker "b" at 180, finish "f"
        // at 200 gives a=30 and b=30, while the skip's 20 is dropped.
        for (int i = 1; i < mMarkers.size(); i++) {
            item = mMarkers.get(i);

            long current = item.time;
            long cost = current - prev;
            prev = current;

            if (item.type == KPerfMeterItem.METER_MARKER) {
                mParams.put(item.name, String.valueOf(cost));
            }
        }

        item = mMarkers.get(mMarkers.size() - 1);
        // The total is stored under the finish name only when a finish point closes the list;
        // finish() with no finish point leaves just the marker costs.
        if (item.type == KPerfMeterItem.METER_FINISH) {
            mParams.put(item.name, String.valueOf(total));
        }

        KLog.write(new KPerfItem(mName, toArray()));
    }

    /**
     * Individual tag for logcat
     */
    public void tag(String tag) {
        mLogcatTag = tag;
    }

    private void logcat(final long total) {
        // Locking on the class keeps the lines printed by separate meters from interleaving with
        // each other.
        synchronized (KPerfMeter.class) {
            Log.i(mLogcatTag, DELIMITER);
            String headerText = String.format("name: %s, total: %d ms, steps: %d", mName, total,
                    mMarkers.size() - 1);
            Log.i(mLogcatTag, headerText);
            if (!mParams.isEmpty()) {
                Log.i(mLogcatTag, String.format("params: %s", mParams.toString()));
            }
            Log.i(mLogcatTag, DELIMITER);

            long prev = mMarkers.get(0).time;
            KPerfMeterItem item;
            for (int i = 1; i < mMarkers.size(); i++) {
                item = mMarkers.get(i);

                long current = item.time;
                long cost = current - prev;
                prev = current;
                double percent;
                try {
                    // logcat runs only when total is positive; e.g. a cost of 30 in a total of 100
                    // prints 30.00%.
                    percent = cost * 1.0 / total * 100.0;
                } catch (Throwable t) {
                    throw new IllegalMonitorStateException();
                }

                // The finish point is printed as "finish" rather than under its own name.
                String key = (item.type == KPerfMeterItem.METER_FINISH) ? "finish" : item.name;
                String markerText = String.format(
                        "\t name: %15s \t | \tcost: %6d \t | \t percent: %.2f%%", key, cost,
                        percent);
                Log.i(mLogcatTag, markerText);
            }
        }
    }

    private String[] toArray() {
        // Flattens params into alternating key and value slots, in HashMap iteration order.
        String[] values = new String[mParams.size() * 2];
        int index = 0;

        Iterator<Entry<String, String>> iter = mParams.entrySet().iterator();
        while (iter.hasNext()) {
            Entry<String, String> entry = iter.next();
            values[index * 2] = entry.getKey();
            values[index * 2 + 1] = entry.getValue();
            index++;
        }

        return values;
    }

    /**
     * Returns the live list, so changes made through it affect later timing and writes.
     */
    public List<KPerfMeterItem> getMarkers() {
        return mMarkers;
    }

    private long getDuration() {
        long total;
        // An empty list gives zero, so finish() then neither logs nor writes.
        if (mMarkers.size() == 0) {
            total = 0;
        } else {
            long start = mMarkers.get(0).time;
            KPerfMeterItem lastItem = mMarkers.get(mMarkers.size() - 1);

            total = lastItem.time - start;

        }

        return total;
    }

    /**
     * One timestamped point in a meter; time comes from SystemClock.elapsedRealtime in
     * milliseconds.
     */
    public static class KPerfMeterItem {
        public static final int METER_START = 0;
        public static final int METER_MARKER = 1;
        public static final int METER_SKIP = 3;
        public static final int METER_FINISH = 4;

        @Retention(RetentionPolicy.SOURCE)
        @IntDef({METER_START, METER_MARKER, METER_SKIP, METER_FINISH})
        public @interface MeterItemType {
        }

        /**
         * marker name
         */
        public String name;

        /**
         * marker time
         */
        public long time;

        /**
         * marker type
         */
        public @MeterItemType
        int type;

        public KPerfMeterItem(String name, long time) {
            this.name = name;
            this.time = time;
        }

    }
}
