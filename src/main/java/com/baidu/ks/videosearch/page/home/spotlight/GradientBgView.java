/*
 * Fills the view with a vertical two-color gradient, painted over whatever the image view itself
 * draws. setColors stores the colors and drops the cached shader, so the next onDraw rebuilds it
 * from the measured height.
 */
package com.baidu.ks.videosearch.page.home.spotlight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class GradientBgView extends AppCompatImageView {

    /**
     * Both defaults are the same dark gray, so until setColors is called the gradient is a flat
     * fill.
     */
    private int startColor = Color.parseColor("#101010");
    private int endColor = Color.parseColor("#101010");
    private Paint paint;
    private LinearGradient gradient;

    public GradientBgView(Context context) {
        this(context, null);
    }

    public GradientBgView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
    }

    public void setColors(int start, int end) {
        startColor = start;
        endColor = end;
        // Clearing the cached shader forces onDraw to rebuild it with the new colors, and
        // postInvalidate allows the call from a non-UI thread.
        gradient = null;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The shader is built once and reused, so a later height change keeps the old gradient
        // span until setColors clears it.
        if (gradient == null) {
            gradient = new LinearGradient(0, 0, 0, getMeasuredHeight(),
                    new int[]{
                            startColor,
                            endColor,
                    }, new float[]{0, 1f},
                    Shader.TileMode.CLAMP);
        }
        paint.setShader(gradient);
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
        canvas.restore();
    }
}
