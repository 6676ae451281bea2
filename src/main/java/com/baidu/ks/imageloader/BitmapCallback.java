package com.baidu.ks.imageloader;

import android.graphics.Bitmap;

/**
 * Receives a bitmap loaded by {@link ImageLoader#loadBitmap}.
 */
public interface BitmapCallback {

    void callback(Bitmap bitmap);
}
