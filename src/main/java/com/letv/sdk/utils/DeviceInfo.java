package com.letv.sdk.utils;

import com.letv.sdk.config.AppConfig;

/**
 * Where the local CDE server listens.
 */
public class DeviceInfo {
    public static String getServerHost() {
        return "localhost";
    }

    public static int getServerPort() {
        return AppConfig.cdePort;
    }
}
