package com.letv.sdk.callback;

/**
 * Told whether the local CDE service is ready after LetvPlayerSDK.startCde.
 */
public interface CdeCallback {
    void onReady();

    void onNotReady();
}
