package com.letv.sdk.config;

/**
 * The authority of the SDK's statistics cache, and whether a video view has been set up.
 */
public class SdkConfig {
    public static final String AUTHORITY = AppConfig.authorities;
    public static boolean initialized = false;
}
