/*
 * Holds three Glide bitmap transformations that share two helpers: newBitmap supplies a cleared
 * pooled bitmap, and updateKey writes settings into the disk-cache key. CornerTransform and
 * BlurTransform compare and hash by their settings, so equal settings reuse cached results.
 * DrawableTransform is keyed by the drawable's identity. Each transform works from the input's own
 * size and ignores the requested output size.
 */
package com.baidu.ks.imageloader.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * The bitmap transformations of the image loader: rounded corners, blur and a drawable layer.
 */
public final class GlideTransforms {

    /** Corner codes for {@link CornerTransform}: a listed corner stays square. */
    private static final int CORNER_TOP_LEFT = 1;
    /**
     * The codes are powers of two, but transform matches each listed value by equality, so corners
     * are listed one by one rather than OR-ed together.
     */
    private static final int CORNER_TOP_RIGHT = 2;
    private static final int CORNER_BOTTOM_LEFT = 4;
    private static final int CORNER_BOTTOM_RIGHT = 8;

    private GlideTransforms() {
    }

    /**
     * get, unlike getDirty, returns a bitmap cleared to transparent, and setHasAlpha keeps undrawn
     * areas such as cut corners transparent.
     */
    private static Bitmap newBitmap(BitmapPool pool, int width, int height) {
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        return bitmap;
    }

    private static void updateKey(MessageDigest messageDigest, String key) {
        messageDigest.update(key.getBytes(Charset.forName("UTF-8")));
    }

    /**
     * Rounds the corners by radius px. All four are rounded unless cornerTypes lists some
     * (CORNER_* codes), which then stay square.
     */
    public static class CornerTransform extends BitmapTransformation {

        private final int radius;
        private final int[] cornerTypes;

        public CornerTransform(Context context, int radius, int... cornerTypes) {
            this.radius = radius;
            // An explicit null becomes an empty array, so transform, equals and the cache key need
            // no null check.
            this.cornerTypes = cornerTypes == null ? new int[0] : cornerTypes;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // A radius of 0 or less returns the input itself, so no pooled bitmap is taken.
            if (radius <= 0) {
                return toTransform;
            }
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            Bitmap result = newBitmap(pool, width, height);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The clamped shader paints the source at its own position, so the squares drawn below
            // with the same paint show the source's own pixels.
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
            for (int type : cornerTypes) {
                // Right-hand codes move the square to the right edge and bottom codes move it to
                // the bottom; any other value leaves it in the top-left. For example, 200 by 100
                // with radius 10 and CORNER_BOTTOM_RIGHT fills 190 to 200 by 90 to 100.
                float left = (type == CORNER_TOP_RIGHT || type == CORNER_BOTTOM_RIGHT) ? width - radius : 0;
                float top = (type == CORNER_BOTTOM_LEFT || type == CORNER_BOTTOM_RIGHT) ? height - radius : 0;
                canvas.drawRect(left, top, left + radius, top + radius, paint);
            }
            canvas.setBitmap(null);
            return result;
        }

        @Override
        public boolean equals(Object o) {
            // Arrays.equals makes the order count, so corners {1, 8} and {8, 1} give unequal
            // transforms and separate cache entries.
            return o instanceof CornerTransform && ((CornerTransform) o).radius == radius
                    && Arrays.equals(((CornerTransform) o).cornerTypes, cornerTypes);
        }

        @Override
        public int hashCode() {
            return 31 * radius + Arrays.hashCode(cornerTypes);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            updateKey(messageDigest, "CornerTransform" + radius + Arrays.toString(cornerTypes));
        }
    }

    /**
     * Shrinks the image by sampling, then blurs it with a box blur of radius px (two passes).
     */
    public static class BlurTransform extends BitmapTransformation {

        private final int radius;
        private final int sampling;

        public BlurTransform(Context context, int radius, int sampling) {
            this.radius = radius;
            this.sampling = Math.max(1, sampling);
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Integer division shrinks the size, so 1080 by 720 at sampling 4 gives 270 by 180.
            // The floor of 1 keeps a tiny image from reaching 0.
            int width = Math.max(1, toTransform.getWidth() / sampling);
            int height = Math.max(1, toTransform.getHeight() / sampling);
            Bitmap result = newBitmap(pool, width, height);
            Canvas canvas = new Canvas(result);
            canvas.scale(1f / sampling, 1f / sampling);
            canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
            canvas.setBitmap(null);

            int[] pixels = new int[width * height];
            result.getPixels(pixels, 0, width, 0, 0, width, height);
            int[] buffer = new int[pixels.length];
            // The first pass runs along rows: each row is width pixels long with step 1, rows are
            // width apart, and it reads from pixels into buffer.
            boxBlur(pixels, buffer, width, height, 1, width);
            // The second pass runs down columns: each column is height pixels long with step
            // width, columns start 1 apart, and it reads from buffer back into pixels.
            boxBlur(buffer, pixels, height, width, width, 1);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            return result;
        }

        /**
         * Averages each pixel with its neighbours within radius along one direction: lines of
         * length px, step apart, lines lineStep apart.
         */
        private void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
            // The radius is capped at length - 1, so a 5-pixel line blurs with r at most 4, giving
            // a window of 9.
            int r = Math.min(radius, length - 1);
            int window = 2 * r + 1;
            for (int line = 0; line < lines; line++) {
                int base = line * lineStep;
                int a = 0, red = 0, green = 0, blue = 0;
                // This seeds the sum for pixel 0, and clamp repeats the edge pixel for indices
                // outside the line. With r 2, the first window holds in[0] three times, then in[1]
                // and in[2].
                for (int i = -r; i <= r; i++) {
                    int p = in[base + clamp(i, length) * step];
                    a += p >>> 24; red += (p >> 16) & 0xff; green += (p >> 8) & 0xff; blue += p & 0xff;
                }
                for (int i = 0; i < length; i++) {
                    // Each average is at most 255, so the four channels pack back into one ARGB
                    // int; the division truncates.
                    out[base + i * step] = (a / window) << 24 | (red / window) << 16 | (green / window) << 8 | blue / window;
                    // Slides the window one step: the pixel entering at i + r + 1 is added and the
                    // pixel leaving at i - r is removed, both clamped to the line.
                    int add = in[base + clamp(i + r + 1, length) * step];
                    int remove = in[base + clamp(i - r, length) * step];
                    a += (add >>> 24) - (remove >>> 24);
                    red += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                    green += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                    blue += (add & 0xff) - (remove & 0xff);
                }
            }
        }

        private static int clamp(int i, int length) {
            return i < 0 ? 0 : (i >= length ? length - 1 : i);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof BlurTransform && ((BlurTransform) o).radius == radius
                    && ((BlurTransform) o).sampling == sampling;
        }

        @Override
        public int hashCode() {
            return 31 * radius + sampling;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            updateKey(messageDigest, "BlurTransform" + radius + "," + sampling);
        }
    }

    /**
     * Draws the drawable over the whole image, as a colour or picture layer.
     */
    public static class DrawableTransform extends BitmapTransformation {

        /**
         * The same drawable serves every call, and transform resets its bounds to each input's
         * size before drawing.
         */
        private final Drawable drawable;

        public DrawableTransform(Context context, Drawable drawable) {
            this.drawable = drawable;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            Bitmap result = newBitmap(pool, width, height);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(toTransform, 0, 0, null);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            canvas.setBitmap(null);
            return result;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The key uses the drawable's identity hash, so only the same drawable object maps to
            // the same cached result. The class defines no equals or hashCode of its own.
            updateKey(messageDigest, "DrawableTransform" + System.identityHashCode(drawable));
        }
    }
}
