/*
 * Stand-in for the security SDK's page-data protection (vendor code, not served by any registry).
 * Its protection can't be had: the data comes back Base64-encoded, unprotected.
 */
package com.baidu.sofire.ac;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class FH {

    public static String xgz(Context context, String data) {
        if (data == null) {
            return "";
        }
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
