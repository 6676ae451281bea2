/*
 * Turns log calls at or above a settable Android priority into KDebugItem records written through
 * KLog, reporting the root cause of any throwable.
 */
package com.baidu.common.klog;

import static android.util.Log.ERROR;

import android.util.Log;

public class KDebugLogStrategy extends ILogStrategy {

    /**
     * Defaults to ERROR, so d, i and w calls are dropped until setLogPriority lowers the
     * threshold, while e and wtf (ASSERT) pass.
     */
    private int mLogPriority = ERROR;

    public void setLogPriority(int pri) {
        mLogPriority = pri;
    }

    public boolean isLoggable(int priority) {
        return priority >= mLogPriority;
    }

    @Override
    public void log(int priority,  String tag, Throwable t, String format, Object... args) {

        if (isLoggable(priority)) {

            t = getInnerThrowable(t);

            String msg      = format(format, args);
            String tr;
            String exName;

            if (t == null) {
                tr      = "";
                exName  = "";
            }
            else {
                tr      = Log.getStackTraceString(t);
                exName  = t.getClass().getSimpleName();
            }

            KLog.write(new KDebugItem(priority, tag, msg, exName, tr));
        }
    }

    /**
     * Follows getCause to the last link. For example, a RuntimeException caused by an IOException
     * yields the IOException, whose simple name and trace are then logged.
     */
    private Throwable getInnerThrowable(Throwable t) {

        if (t == null) {
            return null;
        }

        Throwable it = t;
        do {
            t = it;
            it = t.getCause();
        }
        while (it != null);

        return t;
    }
}
