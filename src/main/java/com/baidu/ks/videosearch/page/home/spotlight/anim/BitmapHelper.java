/*
 * decodeResource decodes a resource and sizes it through scale, and toCardBitmap then gives a
 * sized bitmap rounded corners.
 */
package com.baidu.ks.videosearch.page.home.spotlight.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Bitmaps of the spotlight cards: decoded and scaled to a card's size, with rounded corners.
 */
public final class BitmapHelper {

    /**
     * Corner radius as a share of the shorter side: a 200 by 300 bitmap gets 12 px corners.
     */
    private static final float CORNER_RATIO = 0.06F;

    private BitmapHelper() {
    }

    public static Bitmap decodeResource(Context context, int resId, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        // A resource that fails to decode becomes a blank bitmap of at least 1 by 1, so scale
        // never gets null.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        }
        return scale(bitmap, width, height);
    }

    public static Bitmap scale(Bitmap bitmap, float width, float height) {
        // Sizes are truncated and raised to 1, since createScaledBitmap rejects zero or negative
        // sizes; 0.7 becomes 1.
        int w = Math.max(1, (int) width);
        int h = Math.max(1, (int) height);
        // At the right size the same bitmap comes back, not a copy.
        if (bitmap.getWidth() == w && bitmap.getHeight() == h) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /** A copy of the bitmap with rounded corners. */
    public static Bitmap toCardBitmap(Bitmap bitmap) {
        Bitmap card = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) * CORNER_RATIO;
        // Only the rounded rectangle is painted, so the corners stay transparent.
        new Canvas(card).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return card;
    }
}
