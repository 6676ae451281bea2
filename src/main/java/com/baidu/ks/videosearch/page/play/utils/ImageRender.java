/*
 * Holds one lazily created instance whose constructor loads the imagerender native library;
 * getImageRenderData then passes an AssetManager and source data to native code and returns its
 * string.
 */
package com.baidu.ks.videosearch.page.play.utils;

import android.content.res.AssetManager;

public class ImageRender {

    private volatile static ImageRender instance;

    //构造方法私有化，防止被其他类构造
    private ImageRender() {
        System.loadLibrary("imagerender");
    }

    public static ImageRender getInstance() {
        //判断类是否已初始化
        if (instance == null) {
            synchronized (ImageRender.class) {
                // Rechecked under the lock so two threads past the outer check cannot both
                // construct it; volatile publishes the finished instance.
                if (instance == null) {
                    //将对象的初始化放入同步范围
                    instance = new ImageRender();
                }
            }
        }
        return instance;
    }

    /**
     * 通过native库解析源数据
     */
    public native String getImageRenderData(AssetManager assetManager, String data);
}
