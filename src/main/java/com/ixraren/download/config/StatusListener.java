package com.ixraren.download.config;

import com.ixraren.speedtest.config.SystemInfo;

/**
 * Told when the speed-test SDK is ready (info null) and at each idle check (the device's state).
 */
public interface StatusListener {
    void onCall(SystemInfo info);
}
