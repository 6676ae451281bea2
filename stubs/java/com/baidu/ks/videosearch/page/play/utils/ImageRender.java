/*
 * Stand-in for the binding of the native library "imagerender" (it can't be had), built in place
 * of src/main/java/.../page/play/utils/ImageRender.java, which loads it: the source data is handed
 * back unchanged, so a plain URL plays as given. No decoding is done here.
 */
package com.baidu.ks.videosearch.page.play.utils;

import android.content.res.AssetManager;

public class ImageRender {

    private static volatile ImageRender instance;

    private ImageRender() {
    }

    public static ImageRender getInstance() {
        if (instance == null) {
            synchronized (ImageRender.class) {
                if (instance == null) {
                    instance = new ImageRender();
                }
            }
        }
        return instance;
    }

    public String getImageRenderData(AssetManager assetManager, String data) {
        return data;
    }
}
