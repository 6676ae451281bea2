/*
 * Shows a bitmap scaled to fit and centred in the view, shades what lies outside a crop frame, and
 * lets touch drags move or resize that frame, while getCroppedImage maps the frame back into
 * bitmap pixels. setImageBitmap and onSizeChanged both run layoutImage, which recomputes the fit
 * matrix and imageRect and then resets the frame, so a new image or size change discards the
 * user's frame. imageRect and frame share view coordinates: move and resize clamp the frame
 * against imageRect, and getCroppedImage divides by imageRect's width to convert back.
 */
package com.baidu.ks.login.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 头像裁剪控件: shows an image fitted in the view with a crop frame over it. Dragging inside the
 * frame moves it, dragging a corner resizes it (keeping the aspect ratio when fixed);
 * getCroppedImage returns the part of the image under the frame.
 */
public class CropImageView extends View {
    /**
     * Smallest frame side, in view pixels, that a corner drag can leave; half of it is also the
     * touch distance around each corner in cornerAt.
     */
    private static final float MIN_FRAME_PX = 48f;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    /**
     * Maps bitmap pixels into the view; imageRect is the bitmap's bounds after this mapping, and
     * frame is in the same view coordinates.
     */
    private final Matrix imageMatrix = new Matrix();
    private final RectF imageRect = new RectF();
    private final RectF frame = new RectF();
    private Bitmap bitmap;
    private boolean fixedAspectRatio;
    private int aspectX = 1;
    private int aspectY = 1;
    /**
     * Index of the corner being dragged as numbered by cornerAt, or -1 when a touch moves the
     * whole frame or no drag is active.
     */
    private int dragCorner = -1;
    /**
     * Last touch position, so each ACTION_MOVE applies only the distance moved since the previous
     * event.
     */
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        shadePaint.setColor(0x99000000);
    }

    /** Shows the image turned upright as its EXIF orientation says (exif may be null). */
    public void setImageBitmap(Bitmap bitmap, ExifInterface exif) {
        int degrees = 0;
        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        }
        if (degrees != 0) {
            Matrix rotate = new Matrix();
            rotate.postRotate(degrees);
            // A 90 or 270 degree turn gives a bitmap with width and height swapped, so the layout
            // below fits the upright image.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotate, true);
        }
        this.bitmap = bitmap;
        layoutImage();
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        resetFrame();
    }

    public void setAspectRatio(int aspectX, int aspectY) {
        if (aspectX > 0 && aspectY > 0) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            // Non-positive values are ignored, which keeps the ratio divisions in resetFrame and
            // resize away from zero.
            resetFrame();
        }
    }

    /** The image under the frame, in the image's own pixels; null when there is no image. */
    public Bitmap getCroppedImage() {
        if (bitmap == null || bitmap.isRecycled() || imageRect.width() <= 0) {
            return null;
        }
        // Both axes share one scale because layoutImage scales uniformly; for example a 2000 px
        // wide bitmap shown 500 px wide gives 4, so a frame 50 px right of imageRect.left starts
        // at bitmap column 200.
        float scale = bitmap.getWidth() / imageRect.width();
        int left = clamp(Math.round((frame.left - imageRect.left) * scale), 0, bitmap.getWidth() - 1);
        int top = clamp(Math.round((frame.top - imageRect.top) * scale), 0, bitmap.getHeight() - 1);
        // Clamping left and top to the last pixel, and width and height to between 1 and what
        // remains, keeps the region inside the bitmap even after rounding.
        int width = clamp(Math.round(frame.width() * scale), 1, bitmap.getWidth() - left);
        int height = clamp(Math.round(frame.height() * scale), 1, bitmap.getHeight() - top);
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    private void layoutImage() {
        if (bitmap == null) {
            return;
        }
        // A zero view dimension, as before the first layout, falls back to the bitmap's own size;
        // onSizeChanged repeats this once the real size is known.
        int w = getWidth() > 0 ? getWidth() : bitmap.getWidth();
        int h = getHeight() > 0 ? getHeight() : bitmap.getHeight();
        // Example: a 1000x500 bitmap in a 400x400 view gives scale min(0.4, 0.8) = 0.4, an image
        // 400x200, dx 0 and dy 100.
        float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        float dx = (w - bitmap.getWidth() * scale) / 2;
        float dy = (h - bitmap.getHeight() * scale) / 2;
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(dx, dy);
        imageRect.set(dx, dy, dx + bitmap.getWidth() * scale, dy + bitmap.getHeight() * scale);
        resetFrame();
    }

    /** The largest frame of the ratio (or the whole image when free), centred, 80% of the image. */
    private void resetFrame() {
        float w = imageRect.width() * 0.8f;
        float h = imageRect.height() * 0.8f;
        if (fixedAspectRatio) {
            // Example: a 400x200 imageRect with ratio 1:1 starts at 320x160; since 2 > 1 the width
            // shrinks to 160, giving a centred 160x160 frame.
            if (w / h > (float) aspectX / aspectY) {
                w = h * aspectX / aspectY;
            } else {
                h = w * aspectY / aspectX;
            }
        }
        frame.set(imageRect.centerX() - w / 2, imageRect.centerY() - h / 2,
                imageRect.centerX() + w / 2, imageRect.centerY() + h / 2);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(bitmap, imageMatrix, null);
        // Four shade bands cover the image above, below, left of and right of the frame, leaving
        // only the frame's area undimmed before the outline is drawn on top.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, shadePaint);
        canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, shadePaint);
        canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = cornerAt(x, y);
                lastX = x;
                lastY = y;
                // Returning false when the touch is neither near a corner nor inside the frame
                // means this view does not receive the rest of that gesture.
                return dragCorner >= 0 || frame.contains(x, y);
            case MotionEvent.ACTION_MOVE:
                if (dragCorner >= 0) {
                    resize(dragCorner, x, y);
                } else {
                    move(x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                // Up, cancel and any other action end a corner drag, so the next gesture starts
                // fresh.
                dragCorner = -1;
                return true;
        }
    }

    /** 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left; -1 when not near a corner. */
    private int cornerAt(float x, float y) {
        // Example: with slop 24 a touch within 24 px of a corner on both axes picks it; corners
        // are tested in order 0 to 3, so on a small frame the first match wins.
        float slop = MIN_FRAME_PX / 2;
        float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top},
                {frame.right, frame.bottom}, {frame.left, frame.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(x - corners[i][0]) < slop && Math.abs(y - corners[i][1]) < slop) {
                return i;
            }
        }
        return -1;
    }

    private void move(float dx, float dy) {
        // Limits the shift so no edge passes imageRect; for example a frame 10 px right of
        // imageRect.left can move at most 10 px left.
        dx = Math.max(imageRect.left - frame.left, Math.min(dx, imageRect.right - frame.right));
        dy = Math.max(imageRect.top - frame.top, Math.min(dy, imageRect.bottom - frame.bottom));
        frame.offset(dx, dy);
    }

    /** Moves one corner, the opposite one staying put, within the image. */
    private void resize(int corner, float x, float y) {
        // Corners 0 and 3 are on the left, so the right edge stays anchored; corners 0 and 1 are
        // on top, so the bottom edge does.
        float fixedX = corner == 0 || corner == 3 ? frame.right : frame.left;
        float fixedY = corner == 0 || corner == 1 ? frame.bottom : frame.top;
        float maxW = corner == 0 || corner == 3 ? fixedX - imageRect.left : imageRect.right - fixedX;
        float maxH = corner == 0 || corner == 1 ? fixedY - imageRect.top : imageRect.bottom - fixedY;
        // Size is the distance from the anchor, capped at the room toward the image edge and then
        // raised to MIN_FRAME_PX; because of the absolute value the frame grows on the dragged
        // corner's side and never flips past the anchor.
        float w = Math.max(MIN_FRAME_PX, Math.min(Math.abs(x - fixedX), maxW));
        float h = Math.max(MIN_FRAME_PX, Math.min(Math.abs(y - fixedY), maxH));
        if (fixedAspectRatio) {
            float ratio = (float) aspectX / aspectY;
            // Width takes the larger of the dragged width and the height's width, capped so both
            // sides fit; example ratio 1, maxW 300, maxH 200, w 250, h 100 gives min(250, 200) =
            // 200 and h 200.
            w = Math.min(Math.max(w, h * ratio), Math.min(maxW, maxH * ratio));
            h = w / ratio;
        }
        float left = corner == 0 || corner == 3 ? fixedX - w : fixedX;
        float top = corner == 0 || corner == 1 ? fixedY - h : fixedY;
        frame.set(left, top, left + w, top + h);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
