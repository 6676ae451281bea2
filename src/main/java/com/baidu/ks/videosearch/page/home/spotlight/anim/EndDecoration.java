/*
 * Loads the play drawable once, scales it to a 33dp square bitmap and caches it, then draws that
 * bitmap centered on any point passed to drawAt. Each frame's drawing reuses the cached bitmap and
 * Paint, so no scaling happens while animating.
 */
package com.baidu.ks.videosearch.page.home.spotlight.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.videosearch.R;

 public class EndDecoration {

    private Paint paint;
    private Bitmap bitmap;
    private final float iconWidth;
    private final float iconHeight;

    public EndDecoration(Context context) {
        paint = new Paint();
        BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.home_spotlight_play);
        this.iconWidth = DensityUtils.dpToPx(context, 33.0F);
        this.iconHeight = DensityUtils.dpToPx(context, 33.0F);
        bitmap = scaleBitmap(drawable.getBitmap(), iconWidth, iconHeight);
    }

    private Bitmap scaleBitmap(Bitmap source, float newWidth, float newHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        // Each axis gets its own factor, so the aspect ratio is not kept; a 100px-wide source with
        // a 50px target width gives 0.5.
        float scaleWidth = newWidth / width;
        float scaleHeight = newHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // The true flag turns on filtering, which smooths the result of the scale.
        return Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
    }

    public void drawAt(Canvas canvas, float cx, float cy) {
        // Subtracting half the icon size puts the icon's center, not its corner, at (cx, cy).
        float left = cx - iconWidth / 2;
        float top = cy - iconHeight / 2;

        canvas.drawBitmap(bitmap, left, top, paint);
    }

}
