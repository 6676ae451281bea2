package com.letv.sdk.config;

/**
 * Whether the SDK runs in the developer environment (shows a hint over the video and logs).
 */
public class DeveloperEnvironment {
    public static boolean isDeveloperEnvironment() {
        return false;
    }
}
