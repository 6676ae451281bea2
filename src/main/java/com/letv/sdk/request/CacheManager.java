/*
 * Holds two lazily created process-wide objects: a disk cache opened under the app's files
 * directory when the singleton is first built, and a started RequestQueue whose two executors wrap
 * an HttpStack and a Cache. release cancels and stops that queue and clears both static
 * references, so the next getInstance and getMemoryCache calls build fresh ones; the disk cache is
 * closed only through closeDiskCache.
 */
package com.letv.sdk.request;

import com.letv.sdk.LetvPlayerSDK;
import com.letv.sdk.cache.disk.DiskCache;

import java.io.File;
import java.io.IOException;

public class CacheManager {
    /**
     * 20 × 1024 × 1024 = 20,971,520, passed as the size limit to DiskCache.open.
     */
    private static final int DEFAULT_CACHE_SIZE = 20 * 1024 * 1024;

    private DiskCache diskCache;
    private static RequestQueue memoryCache;

    private static CacheManager instance;

    private CacheManager() {
        File dir = LetvPlayerSDK.getInstance().getmContext().getFilesDir();

        // When getFilesDir gives null, diskCache stays null and getDiskCache returns null.
        if (dir != null) {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            diskCache = DiskCache.open(dir, 1, 1, DEFAULT_CACHE_SIZE);
        }
    }

    public static RequestQueue getMemoryCache() {
        if (memoryCache == null) {
            memoryCache = createMemoryCache();
        }
        return memoryCache;
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }

    public void closeDiskCache() {
        if (diskCache != null) {
            try {
                diskCache.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static RequestQueue createMemoryCache() {
        HttpStack httpStack = new HttpStack();
        Cache diskBasedCache = new Cache();

        RequestExecutor network = new RequestExecutor(httpStack);
        RequestExecutor cacheNetwork = new RequestExecutor(diskBasedCache);

        RequestQueue queue = new RequestQueue(network, cacheNetwork);
        queue.start();
        return queue;
    }

    public void release() {
        if (memoryCache != null) {
            memoryCache.cancelAllMatching((RequestQueue.RequestFilter) null);
            memoryCache.stop();
            memoryCache = null;
        }
        instance = null;
    }
}
