package com.letv.sdk.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Told how an image load goes; the success form called depends on how the load was asked for.
 */
public interface ImageListener {
    void onStart();

    void onSuccess(Bitmap bitmap);

    void onSuccess(Bitmap bitmap, String viewTag);

    void onSuccess(View view, Bitmap bitmap, String viewTag);

    void onFailure();
}
