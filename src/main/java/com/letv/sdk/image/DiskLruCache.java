/*
 * Wraps the library's journal-based disc cache so callers use its operations without its types:
 * open turns a failed open into null, and edit and get wrap the library's editor and snapshot or
 * pass on its null. A write goes edit, newOutputStream for each value index, then commit or abort;
 * a read goes get, then getInputStream.
 */
package com.letv.sdk.image;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The image disc cache: a size-bounded journal cache of files (com.jakewharton.disklrucache).
 */
public class DiskLruCache {
    /**
     * The wrapped library cache; this class hands all of its work to it.
     */
    private final com.jakewharton.disklrucache.DiskLruCache cache;

    private DiskLruCache(com.jakewharton.disklrucache.DiskLruCache cache) {
        this.cache = cache;
    }

    /**
     * Null when the directory can't be used.
     */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) {
        try {
            return new DiskLruCache(com.jakewharton.disklrucache.DiskLruCache.open(directory, appVersion,
                    valueCount, maxSize));
        } catch (IOException e) {
            Log.w("DiskLruCache", "can't open " + directory, e);
            // The IOException is logged and not rethrown, so callers must check for null before
            // using the cache.
            return null;
        }
    }

    /**
     * Null while the entry is being edited elsewhere.
     */
    public DiskLruCacheEditor edit(String key) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Editor editor = cache.edit(key);
        // The library allows one editor per key at a time, and its null is passed on, so callers
        // must handle it before writing.
        return editor == null ? null : new DiskLruCacheEditor(editor);
    }

    /**
     * Null when nothing is stored under the key.
     */
    public DiskLruCacheSnapshot get(String key) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot = cache.get(key);
        return snapshot == null ? null : new DiskLruCacheSnapshot(snapshot);
    }

    /**
     * Closes the cache and removes its files from the directory; the wrapper can't be used
     * afterwards.
     */
    public void delete() throws IOException {
        cache.delete();
    }

    public void close() throws IOException {
        cache.close();
    }

    public static class DiskLruCacheEditor {
        private final com.jakewharton.disklrucache.DiskLruCache.Editor editor;

        DiskLruCacheEditor(com.jakewharton.disklrucache.DiskLruCache.Editor editor) {
            this.editor = editor;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return editor.newOutputStream(index);
        }

        /**
         * Makes the written values readable under the key, while abort drops them. One of the two
         * should end each edit, or later edits of the key keep getting null.
         */
        public void commit() throws IOException {
            editor.commit();
        }

        public void abort() throws IOException {
            editor.abort();
        }
    }

    public static class DiskLruCacheSnapshot {
        private final com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot;

        DiskLruCacheSnapshot(com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot) {
            this.snapshot = snapshot;
        }

        /**
         * index picks a value of the entry, from 0 to one less than the valueCount given to open.
         */
        public InputStream getInputStream(int index) {
            return snapshot.getInputStream(index);
        }
    }
}
