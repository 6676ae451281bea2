/*
 * Receives the bytes of a finished download from BytesDownloader.
 */
package com.baidu.browser.core.cache;

public interface DataCallback {
    void onData(byte[] data);
}
