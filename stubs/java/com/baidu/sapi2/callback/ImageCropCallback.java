package com.baidu.sapi2.callback;

import android.content.Context;
import android.net.Uri;

/**
 * Stand-in for the passport SDK's hook that lets the app crop an avatar picked in the account
 * centre; the app answers through ImageCropResult with the crop as Base64 (null when cancelled).
 */
public interface ImageCropCallback {
    void onImageCrop(Context context, Uri inputUri, ImageCropResult result);

    interface ImageCropResult {
        void onImageResult(String base64Image);
    }
}
