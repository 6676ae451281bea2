/*
 * Declares the loads an image library must offer: each takes a URL or a bitmap and the view to
 * fill, with variants for placeholders, rounded corners, cropping, resizing, borders and palette
 * colours.
 */
package com.baidu.ks.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The loads an image library does for {@link ImageLoader}.
 */
interface ImageLoaderStrategy {

    /**
     * radius and cornerTypes have the shape of the arguments of GlideTransforms.CornerTransform;
     * because cornerTypes is varargs, callers may leave it out.
     */
    void loadWithPlaceholderAndTransforms(Context context, String url, ImageView imageView, int resId,
                                          int radius, int... cornerTypes);

    void loadWithTransforms(Context context, String url, ImageView imageView, int radius, int... cornerTypes);

    void loadCenterCrop(Context context, String url, ImageView imageView, int size, boolean withCrossFade);

    void loadWithViewContext(View view, String url, ImageView imageView, int resId);

    void loadCompoundDrawable(Context context, String url, TextView target, int position, int resId);

    void loadBackgroundWithPalette(Context context, String url, View view, ColorCallback callback);

    void loadWithPaletteTint(Context context, String url, ImageView imageView, ColorCallback callback);

    /**
     * Returns nothing, so any bitmap reaches the caller only through callback.
     */
    void loadBitmap(Context context, String url, BitmapCallback callback);

    void loadBitmapInto(View view, Bitmap bitmap, ImageView imageView, int placeholder);

    void loadResized(Context context, String url, int width, int height, ImageView imageView);

    /**
     * borderWidth and borderColor have the shape of the arguments of ScaleTransform.
     */
    void loadRounded(Context context, String url, ImageView imageView, int resId, int borderWidth, int borderColor);

    void loadImage(Context context, String url, ImageView imageView);
}
