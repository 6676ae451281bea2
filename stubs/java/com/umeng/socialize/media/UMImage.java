/*
 * Stand-in for the vendor share SDK: an image to share, given as bytes, a URL or a resource id.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final byte[] data;
    private final String url;
    private final int resId;
    private UMImage thumb;

    public UMImage(Context context, byte[] data) {
        this(data, null, 0);
    }

    public UMImage(Context context, String url) {
        this(null, url, 0);
    }

    public UMImage(Context context, int resId) {
        this(null, null, resId);
    }

    private UMImage(byte[] data, String url, int resId) {
        this.data = data;
        this.url = url;
        this.resId = resId;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public UMImage getThumb() {
        return thumb;
    }

    public String toUrl() {
        return url;
    }
}
