/*
 * Builds every storage path of the player SDK under one root on external storage, and creates or
 * clears those directories on demand. The path constants are fixed once, at class load. Each
 * getter makes sure its directory exists and returns the absolute path. The log and image getters
 * first wipe an older sibling directory through the recursive delAllFile.
 */
package com.zalnera.videoplayer;

import android.os.Environment;

import com.zalnera.videoplayer.utils.LogUtils;

import java.io.File;

public class DirectoryManager {
    /**
     * Evaluated once when the class loads. Every other directory constant appends to it, except
     * DOWNLOAD_DIR_91, which is an absolute path of its own.
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory() + "/pptv_video_sdk/";
    public static final String AD_DIR = ROOT_DIR + "ad/";
    public static final String DOWNLOAD_DIR_91 = "/pptv/download/91/";

    public static final String DOWNLOAD_DIR = ROOT_DIR + "download/";
    public static final String PAD_DOWNLOAD_DIR = ROOT_DIR + "download/pad/";

    @Deprecated
    public static final String APP_DOWNLOAD_DIR = ROOT_DIR + "app/";
    private static final String APP_LOG_DIR = ROOT_DIR + ".log/";
    public static final String CHECK_LOG_DIR = ROOT_DIR + ".checklog/";
    public static final String PLAYER_CHECK_LOG = CHECK_LOG_DIR + "player.log";
    public static final String SUBTITLE_DIR = ROOT_DIR + "subtitles/";
    private static final String PAD_APP_LOG_DIR = ROOT_DIR + ".log/pad/";
    public static final String IMAGE_DIR = ROOT_DIR + ".image/";
    @Deprecated
    private static final String LEGACY_IMAGE_DIR = ROOT_DIR + "image/";
    @Deprecated
    private static final String LEGACY_LOG_DIR = ROOT_DIR + "log/";
    private static final String MP4_CACHE_DIR_NAME = ".cache/mp4";
    public static final String VAST_AD_DIR = ROOT_DIR + "vast_ad/";
    public static final String PLAYER_TMP_LOG = ROOT_DIR + "tmp/";

    /**
     * Files are deleted directly. Subdirectories are emptied by recursion and then removed, and
     * finally the given path itself is deleted. A missing path does nothing, and an exception is
     * logged against the path.
     */
    public static void delAllFile(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                return;
            }
            if (file.isFile()) {
                file.delete();
                return;
            }
            String[] tempList = file.list();
            File temp = null;
            for (int i = 0; i < tempList.length; i++) {
                temp = new File(file, tempList[i]);
                if (temp.isFile()) {
                    temp.delete();
                }
                if (temp.isDirectory()) {
                    delAllFile(temp.getAbsolutePath());
                    temp.delete();
                }
            }
            file.delete();
        } catch (Exception e) {
            LogUtils.error(path, e);
        }
    }

    public final static String getAppLogPath() {
        // Clears the old log location on every call, before ensuring the current one exists; the
        // two are different directories.
        delAllFile(LEGACY_LOG_DIR);
        File ret = new File(APP_LOG_DIR);
        if (!ret.exists()) {
            ret.mkdirs();
        }
        return ret.getAbsolutePath();
    }

    public final static String getImageDir() {
        delAllFile(LEGACY_IMAGE_DIR);
        File f = new File(IMAGE_DIR);
        if (!f.exists()) {
            f.mkdirs();
        }
        return f.getAbsolutePath();
    }

    public static String getMp4CacheDir() {
        File f = new File(ROOT_DIR, MP4_CACHE_DIR_NAME);
        // This early return matters because mkdirs returns false for a directory that already
        // exists, so falling through would yield an empty string for a usable directory.
        if (f.exists()) {
            if (f.isDirectory()) {
                return f.getAbsolutePath();
            } else if (f.isFile()) {
                // A plain file holding the cache name is removed so the directory can take its
                // place. If that delete or the mkdirs below fails, callers get an empty string
                // instead of a path.
                if (!f.delete()) {
                    return "";
                }
            }
        }
        return f.mkdirs() ? f.getAbsolutePath() : "";

    }

    public final static String getPadAppLogPath() {
        // The pad log directory lies inside the current .log folder, not the legacy one, so this
        // wipe leaves it intact.
        delAllFile(LEGACY_LOG_DIR);
        File ret = new File(PAD_APP_LOG_DIR);
        if (!ret.exists()) {
            ret.mkdirs();
        }
        return ret.getAbsolutePath();
    }

}
