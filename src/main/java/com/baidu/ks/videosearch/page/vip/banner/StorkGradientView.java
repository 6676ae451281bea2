/*
 * Text view that draws a rounded outline behind its text, stroked with a diagonal gradient once
 * the view is laid out. onLayout builds the gradient shader for the current size and stores it on
 * the shared paint. onDraw strokes the outline with that paint and then lets the text draw on top.
 */
package com.baidu.ks.videosearch.page.vip.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.baidu.ks.util.DensityUtils;

/**
 * 描述：VIP 图标
 */
public class StorkGradientView extends AppCompatTextView {
    private Context context;

    /**
     * Shared between onLayout, which sets its shader, and onDraw, which configures and uses it.
     */
    private Paint paint;

    public StorkGradientView(Context context) {
        super(context);
        this.context = context;
        paint = new Paint();
    }

    public StorkGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final float width = getWidth();
        final float height = getHeight();
        // Once a shader is set, Paint draws with the shader instead of this colour, so the colour
        // applies only before the first layout.
        paint.setColor(Color.parseColor("#FC7437"));
        paint.setStrokeWidth(DensityUtils.dp2px( context, 2f ));
        paint.setAntiAlias(true);// 设置画笔的锯齿效果
        paint.setStyle(Paint.Style.STROKE);// 不填充

        final RectF oval = new RectF();
        oval.left = DensityUtils.dp2px( context, 1f );
        oval.top = DensityUtils.dp2px( context, 1f );
        oval.right = width - DensityUtils.dp2px( context, 1f);
        oval.bottom = height - DensityUtils.dp2px( context, 1f );
        canvas.drawRoundRect( oval, DensityUtils.dp2px( context, 9f ),  DensityUtils.dp2px( context, 9f), paint); //空心矩形
        // Called after the outline so that the text is drawn over it.
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rebuilds the gradient only when the bounds changed, spanning the diagonal from the
        // top-left to the bottom-right of the current size.
        if ( changed ) {
            Shader mShader = new LinearGradient(0, 0, getWidth(), getHeight(),
                    Color.parseColor("#FC7437"), Color.parseColor("#FF0467"),
                    Shader.TileMode.CLAMP);
            paint.setShader(mShader);
        }
    }
}
