/*
 * Clears and measures the image cache kept by Glide. Disk and memory clearing follow Glide's
 * thread rules, and clearAllCache also deletes the files in the cache folder directly.
 * getCacheSize adds up the file sizes in that folder and formats the total with a 1024-based unit.
 * Failures are printed and swallowed rather than thrown.
 */
package com.baidu.ks.imageloader;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.math.BigDecimal;

public class ImageCacheManager {

    private static ImageCacheManager instance;

    public static ImageCacheManager getInstance() {
        if (instance == null) {
            instance = new ImageCacheManager();
        }
        return instance;
    }

    public void clearDiskCache(Context context) {
        try {
            // Glide's disk clear must run off the main thread. On the main thread it is moved to a
            // new thread; on any other thread it runs in place.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(() -> com.bumptech.glide.Glide.get(context).clearDiskCache()).start();
            } else {
                com.bumptech.glide.Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearMemoryCache(Context context) {
        try {
            // Glide's memory clear must run on the main thread; called from any other thread, this
            // method does nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                com.bumptech.glide.Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearAllCache(Context context) {
        // When called from the main thread, the disk clear may still be running on its own thread
        // when deleteFiles starts.
        clearDiskCache(context);
        clearMemoryCache(context);
        // 清空图片
        deleteFiles(context.getCacheDir() + "/image_manager_disk_cache", true);
    }

    public String getCacheSize(Context context) {
        try {
            // image_manager_disk_cache is Glide's default disk cache folder inside the app's cache
            // directory.
            File file = new File(context.getCacheDir() + "/image_manager_disk_cache");
            return formatSize(getFolderSize(file));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns an empty string instead of a size.
            return "";
        }
    }

    /**
     * 获取文件夹大小
     */
    private long getFolderSize(File file) {
        long size = 0;
        try {
            // listFiles returns null for a missing folder or a plain file. The resulting exception
            // is caught, and the size counted so far is returned, which is 0 at this point.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    // Recurses into subfolders, so the total covers the whole tree.
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    private void deleteFiles(String rootPath, boolean delete) {
        if (TextUtils.isEmpty(rootPath)) {
            return;
        }

        try {
            File rootFile = new File(rootPath);
            // Children are always deleted with delete set to true, so a folder's contents are gone
            // before the folder itself is considered.
            if (rootFile.isDirectory()) {
                File[] files = rootFile.listFiles();
                for (File file : files) {
                    deleteFiles(file.getAbsolutePath(), true);
                }
            }

            // With delete false the root is kept and only its contents are removed. With true, a
            // file is deleted, and a folder is deleted only if nothing in it remained, for example
            // a file that could not be deleted keeps its folder.
            if (delete) {
                // 如果是文件删除
                if (!rootFile.isDirectory()) {
                    rootFile.delete();
                } else if (rootFile.listFiles().length == 0) {
                    // 目录文件此时为空目录且delete=true，删除之
                    rootFile.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 格式化单位
     */
    private static String formatSize(double size) {
        // Divides by 1024 at each step. Under 1024 bytes gives 0KB, 1536 bytes gives k = 1.5 and
        // 1.50KB, and 5242880 bytes gives m = 5.0 and 5.00MB.
        double k = size / 1024.0;
        if (k < 1)
            return "0KB";

        double m = k / 1024.0;
        // The value goes through its decimal string, then two decimal places are kept with half-up
        // rounding.
        if (m < 1)
            return new BigDecimal(Double.toString(k)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";

        double g = m / 1024.0;
        if (g < 1)
            return new BigDecimal(Double.toString(m)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";

        double t = g / 1024.0;
        if (t < 1)
            return new BigDecimal(Double.toString(g)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";

        // Any size of 1024 GB or more is shown in TB.
        return new BigDecimal(String.valueOf(t)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
