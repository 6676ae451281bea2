/*
 * Finds the calling process's name. Android P and later ask Application directly, while older
 * releases look up the current pid among the running app processes that ActivityManager reports.
 * The result is null when neither path finds it.
 */
package com.baidu.ks.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

/**
 * 进程信息。
 */
public class ProcessUtils {

    /**
     * Name of the calling process, e.g. "com.example.app" or "com.example.app:push"; null if the
     * system does not report it.
     */
    public static String getProcessName(Context context) {
        // Application.getProcessName, added in Android P, needs no system service and no process
        // list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            // Matching on pid tells this process apart from other processes of the same app, such
            // as a ":push" one.
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
