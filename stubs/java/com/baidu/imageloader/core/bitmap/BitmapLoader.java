package com.baidu.imageloader.core.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.LruCache;

/**
 * Stand-in for the vendor image library's bitmap loader: loads a Uri through BitmapLoadTask and
 * keeps the bitmaps in a memory cache of the size set (bytes).
 */
public class BitmapLoader {
    private static BitmapLoader instance;
    private LruCache<String, Bitmap> cache = newCache(4 * 1024 * 1024);

    public static synchronized void initialize() {
        if (instance == null) {
            instance = new BitmapLoader();
        }
    }

    public static BitmapLoader getInstance() {
        return instance;
    }

    public void setCacheSize(int bytes) {
        cache = newCache(bytes);
    }

    public void loadBitmap(Context context, Uri uri, BitmapLoadTask.BitmapLoadCallback callback) {
        if (uri == null) {
            callback.onBitmapLoaded(null);
            return;
        }
        Bitmap cached = cache.get(uri.toString());
        if (cached != null && !cached.isRecycled()) {
            callback.onBitmapLoaded(cached);
            return;
        }
        new BitmapLoadTask(context, uri.toString(), callback).execute(uri);
    }

    void put(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }

    private static LruCache<String, Bitmap> newCache(int bytes) {
        return new LruCache<String, Bitmap>(bytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }
}
