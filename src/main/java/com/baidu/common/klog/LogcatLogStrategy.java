/*
 * Log strategy that formats the message, then prints it to logcat with the throwable's stack trace
 * appended after a newline when one is given.
 */
package com.baidu.common.klog;

import android.text.TextUtils;
import android.util.Log;

public class LogcatLogStrategy extends ILogStrategy {
    @Override
    public void log(int priority, String tag, Throwable t, String msg, Object... args) {
        msg = format(msg, args);
        String stackTraceString = (t == null) ? "" : Log.getStackTraceString(t);
        // ASSERT messages are never printed; they throw an Error carrying the formatted message
        // with the throwable as its cause.
        if (priority == Log.ASSERT) {
            throw new Error(msg, t);
        } else {
            Log.println(priority, tag, !TextUtils.isEmpty(stackTraceString) ? msg + "\n" + stackTraceString : msg);
        }
    }
}
