/*
 * Opens a local path or an http(s) URL with MediaMetadataRetriever and takes one frame. The
 * retriever is released on every path.
 */
package com.letv.sdk.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.HashMap;

public class VideoFrameUtils {
    /**
     * The first frame of the video at url, or null when none can be read.
     */
    public static Bitmap extractFrame(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Also matches https; remote sources go through the headers form, here with no
            // headers.
            if (url.startsWith("http")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            // A null url throws inside the try as well, so it also gives null.
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
