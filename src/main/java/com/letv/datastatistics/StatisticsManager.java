/*
 * Turns each statistics event into one row of the cache table: non-null values are joined as
 * key=value pairs, and the row gets a unique cache id and the current time. A failing insert is
 * logged and the row dropped. sendPlayError is report under another name, with the message passed
 * as the property.
 */
package com.letv.datastatistics;

import android.content.ContentValues;
import android.content.Context;

import com.letv.datastatistics.db.CacheTable;
import com.letv.sdk.utils.Logger;

/**
 * Records the SDK's statistics (play errors, environment) in the statistics cache table, from
 * which they are sent when a statistics server is configured.
 */
public class StatisticsManager {
    private static final StatisticsManager INSTANCE = new StatisticsManager();
    /**
     * Read and incremented only under the instance lock, so two rows written in the same
     * millisecond still get different ids.
     */
    private long sequence;

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    /**
     * The values come URL-encoded by the callers.
     */
    public void report(Context context, String acode, String type, String errorCode, String ref,
                       String property, String cid, String pid, String vid, String zid,
                       String from, String uuid) {
        StringBuilder data = new StringBuilder();
        append(data, "acode", acode);
        append(data, "type", type);
        append(data, "err", errorCode);
        append(data, "ref", ref);
        append(data, "pr", property);
        append(data, "cid", cid);
        append(data, "pid", pid);
        append(data, "vid", vid);
        append(data, "zid", zid);
        append(data, "fr", from);
        append(data, "uuid", uuid);
        // One timestamp serves both the id and the cachetime column: with now at 1000 and the
        // counter at 4, the id is "1000_5" and cachetime is "1000".
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        synchronized (this) {
            values.put("cacheId", now + "_" + (++sequence));
        }
        values.put("cachetime", String.valueOf(now));
        values.put("cachedata", data.toString());
        try {
            CacheTable.getInstance().insert(values);
        } catch (RuntimeException e) {
            Logger.log("StatisticsManager", "not recorded: " + e);
        }
    }

    public void sendPlayError(Context context, String acode, String type, String errorCode, String ref,
                              String message, String cid, String pid, String vid, String zid,
                              String from, String uuid) {
        report(context, acode, type, errorCode, ref, message, cid, pid, vid, zid, from, uuid);
    }

    /**
     * An '&' goes only between pairs. For example, acode "0", type null and err "5" give
     * "acode=0&err=5". Values are appended as given, without encoding.
     */
    private static void append(StringBuilder data, String key, String value) {
        if (value == null) {
            return;
        }
        if (data.length() > 0) {
            data.append('&');
        }
        data.append(key).append('=').append(value);
    }
}
