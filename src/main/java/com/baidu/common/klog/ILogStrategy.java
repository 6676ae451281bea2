/*
 * Gives each log strategy level-named entry points that forward to the single abstract log method
 * with an Android priority constant, plus a shared format helper. Subclasses implement only log,
 * callers use d, i, w, e or wtf, and a subclass can call format on the pattern and its arguments.
 */
package com.baidu.common.klog;

import static android.util.Log.ASSERT;
import static android.util.Log.DEBUG;
import static android.util.Log.ERROR;
import static android.util.Log.INFO;
import static android.util.Log.WARN;

public abstract class ILogStrategy {

    public void d(String tag, String format, Object... args) {
        log(DEBUG, tag, null, format, args);
    }

    public void i(String tag, String format, Object... args) {
        log(INFO, tag, null, format, args);
    }

    public void w(String tag, Throwable t, String format, Object... args) {
        log(WARN, tag, t, format, args);
    }

    public void w(String tag, String format, Object... args) {
        log(WARN, tag, null, format, args);
    }

    /**
     * Passes a null format and an empty argument array, so the strategy receives only the
     * throwable.
     */
    public void e(String tag, Throwable t) {
        log(ERROR, tag, t, null);
    }

    public void e(String tag, Throwable t, String format, Object... args) {
        log(ERROR, tag, t, format, args);
    }

    public void e(String tag, String format, Object... args) {
        log(ERROR, tag, null, format, args);
    }

    public void wtf(String tag, Throwable t, String format, Object... args) {
        log(ASSERT, tag, t, format, args);
    }

    public void wtf(String tag, String format, Object... args) {
        log(ASSERT, tag, null, format, args);
    }

    /**
     * Returns null for a null pattern. If String.format throws, the stack trace is printed and the
     * raw pattern is returned, e.g. format("%d", "x") yields "%d".
     */
    public String format(String format, Object... args) {
        if (format != null) {
            try{
                format = String.format(format, args);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return format;
    }

    public abstract void log(int priority, String tag, Throwable t, String format, Object... args);
}
