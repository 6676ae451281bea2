/*
 * Holds a null-or-blank check and a time stamp for logs.
 */
package com.letv.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {
    public static boolean isEmpty(String s) {
        // Text made only of whitespace counts as empty.
        return s == null || s.trim().length() == 0;
    }

    /**
     * The current time as "yyyy-MM-dd HH:mm:ss.SSS", for logs.
     */
    public static String getTimeStamp() {
        // A new formatter on each call, so no SimpleDateFormat is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }
}
