package com.letv.sdk.utils;

import android.content.Context;

import com.letv.datastatistics.StatisticsManager;

import java.util.UUID;

/**
 * The environment statistics of a player session: type 0 when it starts or comes back, 1 when it
 * stops; isLg marks the login record, otherwise the environment record.
 */
public class EnvStatUtils {
    private static String sSession;

    /**
     * Starts a new session id for the records that follow.
     */
    public static void init() {
        sSession = UUID.randomUUID().toString();
    }

    public static void record(Context context, int type, boolean isLg) {
        if (sSession == null) {
            init();
        }
        StatisticsManager.getInstance().report(context, isLg ? "lg" : "env", String.valueOf(type), null, null,
                "model=" + SystemUtils.getDeviceModel() + "&net=" + NetworkUtils.getNetworkType(),
                null, null, null, null, "env", sSession);
    }
}
