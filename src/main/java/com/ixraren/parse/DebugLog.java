/*
 * Writes messages to the Android log at error level, tagging each one with the simple class name,
 * method name and line number of the code that called log.
 */
package com.ixraren.parse;

import android.util.Log;

public class DebugLog {

    // Builds a tag from the calling class, method and line number.
    private static String callerTag() {
        try {
            Exception e = new Exception();
            // Frame 0 is callerTag and frame 1 is log, so frame 2 is the code that called log. If
            // that frame is missing, the tag becomes "***".
            if (e.getStackTrace() != null && e.getStackTrace().length > 2) {
                StackTraceElement se = e.getStackTrace()[2];
                String name = se.getClassName();
                int index = name.lastIndexOf(".");
                if (index > 0) {
                    name = name.substring(index + 1);
                }
                return name + "_" + se.getMethodName() + "_" + se.getLineNumber();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "***";
    }

    public static void log(String msg) {
        Log.e(callerTag(), msg);
    }
}
