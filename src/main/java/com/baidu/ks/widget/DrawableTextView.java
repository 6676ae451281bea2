/*
 * Reads optional drawable sizes from XML attributes and sizes each compound drawable before
 * handing it to the TextView. initAttributes stores all ten size fields first and then calls the
 * overridden setCompoundDrawables. That method resolves each non-null drawable's bounds through
 * one shared SizeHolder. A per-side size wins over the common size, and a drawable that resolves
 * to neither keeps the bounds it already had.
 */
package com.baidu.ks.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.baidu.ks.base.ResourceIds;

public class DrawableTextView extends AppCompatTextView {

    /**
     * -1 means the attribute was not given; it is the default passed to every dimension read.
     * drawableWidth and drawableHeight are the fallback for any side without its own size.
     */
    private int drawableWidth = -1;
    private int drawableHeight = -1;
    private int leftDrawableWidth = -1;
    private int leftDrawableHeight = -1;
    private int rightDrawableWidth = -1;
    private int rightDrawableHeight = -1;
    private int topDrawableWidth = -1;
    private int topDrawableHeight = -1;
    private int bottomDrawableWidth = -1;
    private int bottomDrawableHeight = -1;

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray ta = context.obtainStyledAttributes(attributeSet, ResourceIds.styleable.DrawableTextView);
        drawableWidth = ta.getDimensionPixelOffset(ResourceIds.styleable.DrawableTextView_drawable_width, -1);
        drawableHeight = ta.getDimensionPixelOffset(ResourceIds.styleable.DrawableTextView_drawable_height, -1);
        Drawable leftDrawable = ta.getDrawable(ResourceIds.styleable.DrawableTextView_left_drawable);
        leftDrawableWidth = ta.getDimensionPixelOffset(ResourceIds.styleable.DrawableTextView_leftdrawable_width, -1);
        leftDrawableHeight = ta.getDimensionPixelOffset(ResourceIds.styleable.DrawableTextView_lefttdrawable_height, -1);
        Drawable rightDrawable = ta.getDrawable(ResourceIds.styleable.DrawableTextView_right_drawable);
        rightDrawableWidth = ta.getDimensionPixelOffset(ResourceIds.styleable.DrawableTextView_rightdrawable_width, -1);
        rightDrawableHeight = ta.getDimensionPixelOffset(ResourceIds.styleable.DrawableTextView_rightdrawable_height, -1);
        Drawable topDrawable = ta.getDrawable(ResourceIds.styleable.DrawableTextView_top_drawable);
        topDrawableWidth = ta.getDimensionPixelOffset(ResourceIds.styleable.DrawableTextView_topdrawable_width, -1);
        topDrawableHeight = ta.getDimensionPixelOffset(ResourceIds.styleable.DrawableTextView_topdrawable_height, -1);
        Drawable bottomDrawable = ta.getDrawable(ResourceIds.styleable.DrawableTextView_bottom_drawable);
        bottomDrawableWidth = ta.getDimensionPixelOffset(ResourceIds.styleable.DrawableTextView_bottomdrawable_width, -1);
        bottomDrawableHeight = ta.getDimensionPixelOffset(ResourceIds.styleable.DrawableTextView_bottomdrawable_height, -1);
        // Called only after every size field is read, because the override reads those fields to
        // set bounds. The TypedArray is recycled right after, so it must not be read past this
        // point.
        setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
        ta.recycle();
    }

    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        // One holder serves all four sides; resolveSize resets width and height on each call, so a
        // side never inherits the previous side's size.
        SizeHolder sizeHolder = new SizeHolder();
        // When resolveSize returns false the drawable's bounds are left untouched, and
        // super.setCompoundDrawables draws it with whatever bounds it already has.
        if (left != null && sizeHolder.resolveSize(this.drawableWidth, this.drawableHeight, this.leftDrawableWidth, this.leftDrawableHeight)) {
            left.setBounds(0, 0, sizeHolder.width, sizeHolder.height);
        }
        if (right != null && sizeHolder.resolveSize(this.drawableWidth, this.drawableHeight, this.rightDrawableWidth, this.rightDrawableHeight)) {
            right.setBounds(0, 0, sizeHolder.width, sizeHolder.height);
        }
        if (top != null && sizeHolder.resolveSize(this.drawableWidth, this.drawableHeight, this.topDrawableWidth, this.topDrawableHeight)) {
            top.setBounds(0, 0, sizeHolder.width, sizeHolder.height);
        }
        if (bottom != null && sizeHolder.resolveSize(this.drawableWidth, this.drawableHeight, this.bottomDrawableWidth, this.bottomDrawableHeight)) {
            bottom.setBounds(0, 0, sizeHolder.width, sizeHolder.height);
        }
        // Drawables whose size did not resolve are still passed on unchanged.
        super.setCompoundDrawables(left, top, right, bottom);
    }

    /**
     * Scratch result for resolveSize: width and height are only meaningful right after a call that
     * returned true.
     */
    static class SizeHolder {
        int width;
        int height;

        /**
         * Example with common 24x24: local 40x30 gives 40x30; local -1x-1 falls back to 24x24;
         * local 40x-1 or 0x0 gives false, so a side with only one size set does not fall back to
         * the common size.
         */
        boolean resolveSize(int commonWidth, int commonHeight, int localWidth, int localHeight) {
            width = 0;
            height = 0;
            if (localWidth > 0 && localHeight > 0) {
                width = localWidth;
                height = localHeight;
                return true;
            } else if (localWidth == -1 && localHeight == -1 && commonWidth > 0 && commonHeight > 0) {
                width = commonWidth;
                height = commonHeight;
                return true;
            }
            return false;
        }
    }
}
