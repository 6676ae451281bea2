package com.letv.sdk.image;

import android.content.Context;

import com.letv.sdk.utils.HashUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Images kept as plain files in the app's cache folder, named by the hash of their URL; used when
 * the disc cache is not open.
 */
class ImageFileStorage {

    private static File fileFor(Context context, String url) {
        File dir = new File(context.getCacheDir(), "letv_images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, HashUtils.hash(url));
    }

    static void save(Context context, String url, byte[] data) {
        try {
            FileOutputStream out = new FileOutputStream(fileFor(context, url));
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when nothing is stored for the URL.
     */
    static byte[] load(Context context, String url) {
        File file = fileFor(context, url);
        if (!file.isFile()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
