/*
 * Keeps decoded bitmaps in an android.util.LruCache whose size is counted in bytes, so the
 * eighth-of-heap bound holds against the bitmaps' actual memory.
 */
package com.letv.sdk.image;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * A memory cache bounded to an eighth of the heap, least recently used images leaving first.
 */
class LruMemoryCache implements MemoryCache {
    /**
     * With a 256 MB heap the limit is 33554432 bytes; a put past it evicts the least recently used
     * entries.
     */
    private final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    @Override
    public void put(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }

    @Override
    public Bitmap get(String key) {
        // A null key gives null here instead of the exception LruCache throws for a null key.
        return key == null ? null : cache.get(key);
    }

    @Override
    public void remove(String key) {
        cache.remove(key);
    }

    @Override
    public void clear() {
        cache.evictAll();
    }
}
