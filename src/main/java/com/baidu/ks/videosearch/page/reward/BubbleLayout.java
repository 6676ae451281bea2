/*
 * A FrameLayout that paints itself as a speech bubble: a rounded rectangle plus a triangular
 * pointer on one side, chosen by Look, filled with a fixed two-color horizontal gradient.
 * Attributes set the side, pointer position, width, length, corner radius and padding.
 * applyPadding reserves room for the pointer so children sit inside the body. updateBounds
 * recomputes the body edges and the clamped pointer offset whenever the size changes or a redraw
 * is requested, and onDraw builds the path from those cached values. An ACTION_DOWN outside the
 * drawn path notifies an edge listener.
 */
package com.baidu.ks.videosearch.page.reward;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.videosearch.R;

public class BubbleLayout extends FrameLayout {

    private Look look;
    private Path path;
    private Paint paint;

    private int padding;
    private int bubbleColor;
    private int lookPosition;
    private int lookWidth;
    private int lookLength;
    /**
     * BubbleLayout corner
     */
    private int bubbleRadius;
    private int width;
    private int height;
    private int left;
    private int top;
    private int right;
    private int bottom;
    private Region touchRegion = new Region();
    private OnClickEdgeListener clickEdgeListener;
    /**
     * These hold the pointer's start coordinate along the body edge after clamping. X is used for
     * TOP and BOTTOM, Y for LEFT and RIGHT.
     */
    int lookOffsetY;
    int lookOffsetX;

    public interface OnClickEdgeListener {
        void onClickEdge();
    }

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // ViewGroups skip onDraw by default; clearing this flag makes the bubble's onDraw run.
        setWillNotDraw(false);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BubbleLayout, defStyleAttr, 0);
        readAttributes(typedArray);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

        paint.setStyle(Paint.Style.FILL);
        path = new Path();

        // This must follow readAttributes, because the padding depends on look and lookLength.
        applyPadding();
    }

    /**
     * Each side gets twice the padding, and the pointer side also gets lookLength. Example:
     * padding 8, lookLength 17, BOTTOM gives padding (16, 16, 16, 33).
     */
    public void applyPadding() {
        int left = 2 * padding;
        int top = 2 * padding;
        int right = 2 * padding;
        int bottom = 2 * padding;
        switch (look) {
            case TOP:
                top += lookLength;
                break;
            case LEFT:
                left += lookLength;
                break;
            case RIGHT:
                right += lookLength;
                break;
            case BOTTOM:
                bottom += lookLength;
                break;
            default:
                break;
        }

        setPadding(left, top, right, bottom);
    }

    private void readAttributes(TypedArray typedArray) {
        // Values are read by position in the R.styleable.BubbleLayout array: 0 color, 1 padding, 2
        // radius, 3 side, 4 pointer length, 5 pointer position, 6 pointer width. Reordering the
        // styleable shifts every read. An unknown side value falls back to BOTTOM.
        look = Look.fromValue(typedArray.getInt(3, Look.BOTTOM.value));
        lookPosition = typedArray.getDimensionPixelOffset(5, 0);
        lookWidth = typedArray.getDimensionPixelOffset(6, DensityUtils.dp2px(getContext(), 17));
        lookLength = typedArray.getDimensionPixelOffset(4, DensityUtils.dp2px(getContext(), 17));
        bubbleRadius = typedArray.getDimensionPixelOffset(2, DensityUtils.dp2px(getContext(), 7));
        padding = typedArray.getDimensionPixelOffset(1, DensityUtils.dp2px(getContext(), 8));
        bubbleColor = typedArray.getColor(0, Color.WHITE);
        // recycle must come after the last read; the TypedArray cannot be used afterwards.
        typedArray.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        updateBounds();
    }

    /**
     * Overridden so every redraw request recomputes bounds first. Setters such as setLookPosition
     * rely on a later invalidate to take effect.
     */
    @Override
    public void invalidate() {
        updateBounds();
        super.invalidate();
    }

    @Override
    public void postInvalidate() {
        updateBounds();
        super.postInvalidate();
    }

    /**
     * The body is inset by padding on each side, plus lookLength on the pointer side. Example:
     * width 200, height 100, padding 8, lookLength 17, BOTTOM gives left 8, top 8, right 192,
     * bottom 75.
     */
    private void updateBounds() {
        left = padding + (look == Look.LEFT ? lookLength : 0);
        top = padding + (look == Look.TOP ? lookLength : 0);
        right = width - padding - (look == Look.RIGHT ? lookLength : 0);
        bottom = height - padding - (look == Look.BOTTOM ? lookLength : 0);
        // The gradient runs from x=0 to the full view width, not just the body. CLAMP repeats the
        // end colors beyond that span.
        Shader mShader = new LinearGradient(0, 0, width, 0, Color.parseColor("#FF6322"), Color.parseColor("#FE363E"), Shader.TileMode.CLAMP);
        paint.setShader(mShader);
        path.reset();
        // Keep the arrow inside the bubble body on both axes
        lookOffsetY = lookPosition;
        // The pointer's far end may not pass the body edge, and its start may not fall below
        // padding. Example: lookPosition 180, lookWidth 17, right 192 gives 197 > 192, so the
        // offset becomes 175. A lookPosition of 0 is raised to 8.
        if (lookOffsetY + lookWidth > bottom) {
            lookOffsetY = bottom - lookWidth;
        }
        lookOffsetY = lookOffsetY > padding ? lookOffsetY : padding;
        lookOffsetX = lookPosition;
        if (lookOffsetX + lookWidth > right) {
            lookOffsetX = right - lookWidth;
        }
        lookOffsetX = lookOffsetX > padding ? lookOffsetX : padding;
        path.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // The triangle is filled first with sharp corners. The corner effect is set only
        // afterwards, for the full outline.
        paint.setPathEffect(null);
        switch (look) {
            case BOTTOM:
                // The pointer starts at lookOffsetX on the body's bottom edge and goes out to the
                // tip and back. Integer halving means lookWidth 17 gives a 16px base.
                path.moveTo(lookOffsetX, bottom);
                path.rLineTo(lookWidth / 2, lookLength);
                path.rLineTo(lookWidth / 2, -lookLength);
                canvas.drawPath(path, paint);
                paint.setPathEffect(new CornerPathEffect(bubbleRadius));
                // The body outline continues from the pointer's end around the four corners;
                // close() joins it back to the pointer's start.
                path.lineTo(right, bottom);
                path.lineTo(right, top);
                path.lineTo(left, top);
                path.lineTo(left, bottom);
                break;
            case TOP:
                path.moveTo(lookOffsetX, top);
                path.rLineTo(lookWidth / 2, -lookLength);
                path.rLineTo(lookWidth / 2, lookLength);
                canvas.drawPath(path, paint);
                paint.setPathEffect(new CornerPathEffect(bubbleRadius));
                path.lineTo(right, top);
                path.lineTo(right, bottom);
                path.lineTo(left, bottom);
                path.lineTo(left, top);
                break;
            case LEFT:
                // Side pointers use lookOffsetY along the vertical edge; the tip points out by
                // lookLength.
                path.moveTo(left, lookOffsetY);
                path.rLineTo(-lookLength, lookWidth / 2);
                path.rLineTo(lookLength, lookWidth / 2);
                canvas.drawPath(path, paint);
                paint.setPathEffect(new CornerPathEffect(bubbleRadius));
                path.lineTo(left, bottom);
                path.lineTo(right, bottom);
                path.lineTo(right, top);
                path.lineTo(left, top);
                break;
            case RIGHT:
                path.moveTo(right, lookOffsetY);
                path.rLineTo(lookLength, lookWidth / 2);
                path.rLineTo(-lookLength, lookWidth / 2);
                canvas.drawPath(path, paint);
                paint.setPathEffect(new CornerPathEffect(bubbleRadius));
                path.lineTo(right, bottom);
                path.lineTo(left, bottom);
                path.lineTo(left, top);
                path.lineTo(right, top);
                break;
        }
        path.close();
        // This second fill covers the whole outline with rounded corners, over the sharp triangle
        // drawn earlier.
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is tested. The path is turned into a Region clipped to its own bounds,
        // so a touch in the padding or beside the pointer counts as outside. The event goes on to
        // super either way.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            RectF region = new RectF();
            path.computeBounds(region, true);
            touchRegion.setPath(path, new Region((int) region.left, (int) region.top, (int) region.right, (int) region.bottom));
            if (!(touchRegion.contains((int) event.getX(), (int) event.getY()))) {
                if (clickEdgeListener != null) {
                    clickEdgeListener.onClickEdge();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns the live Paint; its shader is replaced on every updateBounds.
     */
    public Paint getPaint() {
        return paint;
    }

    public Path getPath() {
        return path;
    }

    public BubbleLayout.Look getLook() {
        return look;
    }

    public int getLookPosition() {
        return lookPosition;
    }

    public int getLookWidth() {
        return lookWidth;
    }

    public int getLookLength() {
        return lookLength;
    }

    public int getBubbleRadius() {
        return bubbleRadius;
    }

    public int getBubbleColor() {
        return bubbleColor;
    }

    public void setBubbleColor(int bubbleColor) {
        this.bubbleColor = bubbleColor;
    }

    /**
     * Reapplies padding at once, but the body and pointer geometry change only on the next
     * invalidate.
     */
    public void setLook(BubbleLayout.Look look) {
        this.look = look;
        applyPadding();
    }

    /**
     * Takes effect only after the next invalidate or size change, when updateBounds clamps it
     * again.
     */
    public void setLookPosition(int lookPosition) {
        this.lookPosition = lookPosition;
    }

    public void setLookWidth(int lookWidth) {
        this.lookWidth = lookWidth;
    }

    public void setLookLength(int lookLength) {
        this.lookLength = lookLength;
        applyPadding();
    }

    public void setBubbleRadius(int bubbleRadius) {
        this.bubbleRadius = bubbleRadius;
    }

    /**
     * Geometry and size go in a Bundle, with the parent's state nested under "instanceState". The
     * side and color are not saved, so they keep the values set during construction.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putInt("mLookPosition", lookPosition);
        bundle.putInt("mLookWidth", lookWidth);
        bundle.putInt("mLookLength", lookLength);
        bundle.putInt("mBubbleRadius", bubbleRadius);
        bundle.putInt("mWidth", width);
        bundle.putInt("mHeight", height);
        bundle.putInt("mLeft", left);
        bundle.putInt("mTop", top);
        bundle.putInt("mRight", right);
        bundle.putInt("mBottom", bottom);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state that is not a Bundle did not come from onSaveInstanceState here and goes
        // straight to super.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            lookPosition = bundle.getInt("mLookPosition");
            lookWidth = bundle.getInt("mLookWidth");
            lookLength = bundle.getInt("mLookLength");
            bubbleRadius = bundle.getInt("mBubbleRadius");
            width = bundle.getInt("mWidth");
            height = bundle.getInt("mHeight");
            left = bundle.getInt("mLeft");
            top = bundle.getInt("mTop");
            right = bundle.getInt("mRight");
            bottom = bundle.getInt("mBottom");
            // super receives only the nested parent state, not the whole Bundle.
            super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
            return;
        }
        super.onRestoreInstanceState(state);
    }

    public void setOnClickEdgeListener(OnClickEdgeListener clickEdgeListener) {
        this.clickEdgeListener = clickEdgeListener;
    }

    public enum Look {
        LEFT(1), TOP(2), RIGHT(3), BOTTOM(4);

        int value;

        Look(int value) {
            this.value = value;
        }

        /**
         * Maps the attribute's int back to a side. Any value other than 1 to 4, such as 0, yields
         * BOTTOM.
         */
        public static Look fromValue(int value) {
            switch (value) {
                case 1:
                    return LEFT;
                case 2:
                    return TOP;
                case 3:
                    return RIGHT;
                case 4:
                    return BOTTOM;
                default:
                    return BOTTOM;
            }
        }
    }
}
