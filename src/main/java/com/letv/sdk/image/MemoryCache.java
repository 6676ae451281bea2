package com.letv.sdk.image;

import android.graphics.Bitmap;

/**
 * Decoded images kept in memory by key.
 */
interface MemoryCache {
    void put(String key, Bitmap bitmap);

    Bitmap get(String key);

    void remove(String key);

    void clear();
}
