/*
 * Finds a removable storage volume and creates an app directory on it. getSdcards reads the volume
 * paths and the StorageVolume objects from the storage service through reflection, and pairs each
 * path with its removable flag by index. getExtAppExtDir walks that array and builds a three-level
 * directory chain under a removable volume's root. It returns the first such chain that exists on
 * disk. Callers get null when there is no context, no external files dir or no volume array, and
 * INTERNAL when no removable volume yields a directory.
 */
package com.zalnera.download.util;

import android.content.Context;

import com.zalnera.videoplayer.utils.LogUtils;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

/**
 * 获取外置存储方法
 */
public class ExtSdcardManager {

    /**
     * These three segments are appended in this order to a volume root, so their leading slashes
     * supply the separators.
     */
    private final static String androidDir = "/Android";
    private final static String dataDir = "/data";
    private final static String appDir = "/com.example.androidphone";
    /**
     * Returned by getExtAppExtDir to mean no removable volume gave a usable directory, as distinct
     * from null, which means the lookup itself could not run.
     */
    public final static String INTERNAL = "internal";

    /**
     * One storage volume: its root path, and whether the volume reports itself as removable.
     */
    public static class Sdcard {

        public String path;
        public boolean external;

        public Sdcard(String path, boolean external) {
            this.path = path;
            this.external = external;
        }
    }

    /**
     * Slot i pairs paths[i] with the i-th StorageVolume, so both arrays must be in the same order.
     * If any reflective lookup or call throws, the exception is logged and the method returns
     * null, or the array filled so far if the failure came after it was allocated.
     */
    @SuppressWarnings("unchecked")
    private static Sdcard[] getSdcards(Context context) {
        Sdcard[] sdcards = null;
        try {
            Object storageManager = context
                    .getSystemService(Context.STORAGE_SERVICE);
            Method getVolumePathsMethod = storageManager.getClass().getMethod(
                    "getVolumePaths");
            String[] paths = (String[]) getVolumePathsMethod
                    .invoke(storageManager);
            // The result is sized by the path array, while the volume list is indexed with the
            // same i. A shorter volume list makes Array.get throw, and the catch then returns the
            // partly filled array.
            int length = paths.length;
            sdcards = new Sdcard[length];
            // get volume list
            Method getVolumeList = storageManager.getClass().getMethod(
                    "getVolumeList");
            Object results = getVolumeList.invoke(storageManager);
            // get android.os.storage.StorageVolume class
            Class<?> storageVolumeClazz = Class
                    .forName("android.os.storage.StorageVolume");

            // get isRemovable method from android.os.storage.StorageVolume
            // class
            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
            // get getPath method from android.os.storage.StorageVolume
            // class
            Method getPath = storageVolumeClazz.getMethod("getPath");
            for (int i = 0; i < length; i++) {
                Object result = isRemovable.invoke(Array.get(results, i));
                Object path = getPath.invoke(Array.get(results, i));
                // A slot stays null when either reflective call returns null.
                if (null != path && null != result) {
                    sdcards[i] = new Sdcard((String) path, (Boolean) result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("get sdcard " + e);
        }

        return sdcards;
    }

    public static String getExtAppExtDir(Context context) {
        String path = null;

        // A null external files dir means external storage is not available right now, so no
        // volume is probed.
        if (context == null || context.getExternalFilesDir(null) == null) {
            return null;
        }

        Sdcard[] sdcards = getSdcards(context);
        if (sdcards == null) {
            return null;
        }

        int length = sdcards.length;
        if (length <= 0) {
            return null;
        }

        // Only removable volumes are tried. If one volume's directory is missing afterwards, the
        // loop moves on to the next removable volume.
        for (int i = 0; i < length; i++) {
            if (sdcards[i].external) {
                path = sdcards[i].path;
                try {
                    // create app dir in ext sdcard
                    String[] dir = {androidDir, dataDir, appDir};
                    File file = null;
                    // mkdir creates a single level, so the parents must be made first. For a root
                    // "/storage/sdcard1", this makes "/storage/sdcard1/Android", then
                    // ".../Android/data", then ".../data/com.example.androidphone".
                    for (int j = 0; j < 3; j++) {
                        path = path + dir[j];
                        file = new File(path);
                        if (!file.exists()) {
                            file.mkdir();
                        }
                    }
                } catch (Exception e) {
                    LogUtils.error("path get ext app error");
                }
                // This checks whatever path was reached. After an exception partway through the
                // chain, that is a partial path, and it is returned if it exists.
                File file = new File(path);
                if (file.exists()) {
                    LogUtils.error("path ext app dir " + path);
                    return path;
                }
            }
        }
        return INTERNAL;
    }
}
