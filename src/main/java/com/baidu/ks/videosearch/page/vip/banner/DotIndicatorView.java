/*
 * Holds an optional drawable and paints it stretched to the view's current width and height;
 * setting a new drawable asks for a redraw.
 */
package com.baidu.ks.videosearch.page.vip.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * One dot of the banner's indicator row: draws its drawable over its whole size.
 */
public class DotIndicatorView extends View {

    private Drawable drawable;

    public DotIndicatorView(Context context) {
        super(context);
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        // Without invalidate, the new drawable would not appear until something else redraws the
        // view.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawable != null) {
            // Bounds are set again on each draw, so a size change is followed; a null drawable
            // leaves only the base view's drawing.
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        }
    }
}
