/*
 * Holds one process-wide folder for the speed-test SDK behind a single instance, and appends text
 * to files in it. Every method is synchronized on that instance, so a folder change and concurrent
 * appends run one at a time.
 */
package com.ixraren.download.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The folder where the speed-test SDK keeps its files.
 */
public class FileCacheManager {
    private static final FileCacheManager INSTANCE = new FileCacheManager();
    private File cacheDir;

    private FileCacheManager() {
    }

    public static FileCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setCacheDir(String dir) {
        // Passing null clears the folder, after which append writes nothing.
        cacheDir = dir == null ? null : new File(dir);
        if (cacheDir != null && !cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public synchronized File getCacheDir() {
        return cacheDir;
    }

    /**
     * Appends text to the named file in the cache folder; nothing happens without a folder.
     */
    public synchronized void append(String name, String text) {
        if (cacheDir == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            // The true flag opens the file in append mode and creates it when absent. An
            // IOException is logged and dropped, and the stream is closed either way.
            out = new FileOutputStream(new File(cacheDir, name), true);
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            android.util.Log.e("speedtest", "append " + name + ": " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
