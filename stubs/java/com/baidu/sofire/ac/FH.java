/*
 * Stand-in for the security SDK's page-data protection (vendor code, not served by any registry).
 * Its protection can't be had: the data comes back Base64-encoded, unprotected. The device id
 * (zid) is a random id made on first use and kept in the app's preferences.
 */
package com.baidu.sofire.ac;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FH {

    public static String xgz(Context context, String data) {
        if (data == null) {
            return "";
        }
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The device id (zid) the security SDK reports for this install. */
    public static synchronized String gzfi(Context context, String uid, int type, String extra) {
        SharedPreferences prefs = context.getSharedPreferences("sofire", Context.MODE_PRIVATE);
        String zid = prefs.getString("zid", null);
        if (zid == null) {
            zid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("zid", zid).apply();
        }
        return zid;
    }
}
