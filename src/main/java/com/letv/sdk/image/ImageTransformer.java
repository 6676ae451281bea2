/*
 * Draws a bitmap into a new ARGB_8888 bitmap through a path shaped by the corner config, so pixels
 * outside the path come out transparent. ROUND is the default branch, so any type other than
 * CORNER or UPPERCORNER is rounded on all four corners.
 */
package com.letv.sdk.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Cuts an image's corners as its corner config says: ROUND rounds all four, CORNER bevels all
 * four, UPPERCORNER rounds the top two. inverse keeps the corners and clears the rest.
 */
class ImageTransformer {

    Bitmap transform(Bitmap bitmap, ImageLoader2.CornerConfig config) {
        // No bitmap, no config, or a radius of 0 or less returns the same bitmap, not a copy.
        if (bitmap == null || config == null || config.radius <= 0) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float r = config.radius;
        Path path = new Path();
        RectF rect = new RectF(0, 0, w, h);
        switch (config.type) {
            case CORNER:
                // An octagon with each corner cut by a straight diagonal of r: with w=100, h=60
                // and r=10 the top edge runs from x=10 to x=90 and the right edge from y=10 to
                // y=50.
                path.moveTo(r, 0);
                path.lineTo(w - r, 0);
                path.lineTo(w, r);
                path.lineTo(w, h - r);
                path.lineTo(w - r, h);
                path.lineTo(r, h);
                path.lineTo(0, h - r);
                path.lineTo(0, r);
                path.close();
                break;
            case UPPERCORNER:
                // Four x,y radius pairs clockwise from top-left: the top-left and top-right
                // corners get r, and the bottom corners stay square.
                path.addRoundRect(rect, new float[]{r, r, r, r, 0, 0, 0, 0}, Path.Direction.CW);
                break;
            default:
                path.addRoundRect(rect, r, r, Path.Direction.CW);
                break;
        }
        if (config.inverse) {
            // Fills outside the path instead, so only the cut-away corner areas keep the image.
            path.setFillType(Path.FillType.INVERSE_WINDING);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP tiling with no matrix puts each source pixel at the same place in out, and the
        // source bitmap is left unchanged.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawPath(path, paint);
        return out;
    }
}
