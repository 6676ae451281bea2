package com.letv.sdk.utils;

import android.content.Context;

/**
 * Keeps the application context for the SDK's helpers and records the start statistics.
 */
public class SdkSetup {
    private static Context sContext;

    public static void setup(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * Records the start of the SDK as the environment statistic of the given type.
     */
    public static void prepare(Context context, int type, boolean isLg) {
        EnvStatUtils.record(context, type, isLg);
    }

    /**
     * The context given to setup, or before that the running application.
     */
    static Context getContext() {
        if (sContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app != null) {
                    sContext = ((Context) app).getApplicationContext();
                }
            } catch (Exception e) {
                Logger.log("SdkSetup", "no application: " + e);
            }
        }
        return sContext;
    }
}
