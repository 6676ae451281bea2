/*
 * A Glide bitmap transformation that circle-crops the image, draws it inset by the border width
 * onto a square pooled bitmap, and strokes a ring around it. It is keyed by both border values, so
 * each border is cached separately.
 */
package com.baidu.ks.imageloader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops the image to a circle, scales it down by the border width and rings it with a border of
 * that width in the given colour.
 */
public class ScaleTransform extends BitmapTransformation {

    private final int borderWidth;
    private final int borderColor;

    public ScaleTransform(int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Only the crop's width is read, so the result below is a size by size square.
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        int size = circle.getWidth();
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // With size 100 and borderWidth 4, the image fills 4 to 96 on each axis, which is a circle
        // of diameter 92.
        canvas.drawBitmap(circle, null,
                new RectF(borderWidth, borderWidth, size - borderWidth, size - borderWidth), paint);
        if (borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            // The stroke is centred on radius (size - borderWidth) / 2, so it spans from size / 2
            // - borderWidth out to the edge. With size 100 and width 4, radius 48 covers 46 to 50
            // and meets the image's edge.
            canvas.drawCircle(size / 2f, size / 2f, (size - borderWidth) / 2f, paint);
        }
        canvas.setBitmap(null);
        // The intermediate crop goes back to the pool, but the input itself is never put back
        // here.
        if (circle != toTransform) {
            pool.put(circle);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ScaleTransform && ((ScaleTransform) o).borderWidth == borderWidth
                && ((ScaleTransform) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        // This matches equals: both border values feed the hash.
        return 31 * borderWidth + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("ScaleTransform" + borderWidth + "," + borderColor).getBytes(Charset.forName("UTF-8")));
    }
}
