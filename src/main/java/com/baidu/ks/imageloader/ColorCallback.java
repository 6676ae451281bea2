package com.baidu.ks.imageloader;

/**
 * Receives the colour picked from an image's palette.
 */
public interface ColorCallback {

    void onColor(int color);
}
