package com.letv.sdk.utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {
    /**
     * The folder of the image disc cache, inside the app's cache folder.
     */
    public static String getPicCachePath(Context context) {
        return new File(context.getCacheDir(), "letv_pic_cache").getAbsolutePath();
    }
}
