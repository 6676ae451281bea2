/*
 * Draws an image with four separately set corner radii. Each image setter turns the incoming image
 * into a RoundedCornerDrawable, which fills a rounded-rect path with a bitmap shader.
 * updateDrawableRadii then pushes the view's scale type and radii into that drawable after every
 * setter, scale type change and measure. Layers of a LayerDrawable are converted one by one, and a
 * drawable that cannot be made into a bitmap is shown unchanged without corners. On the first draw
 * after new radii arrive, the drawable derives its bounds from the canvas and may divide the radii
 * by the canvas' horizontal scale.
 */
package com.baidu.ks.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.baidu.ks.base.ResourceIds;

/**
 * <code>SelectableRoundedImageView</code> (SRIImageView) provides ability
 * to specify different corner sizes for the SelectableRoundedImageView.
 *
 */
public class SelectableRoundedImageView extends AppCompatImageView {

    /**
     * Ordered like the integer values of the platform's android:scaleType attribute, so the
     * attribute's value indexes this array directly.
     */
    private static final ScaleType[] SCALE_TYPES = {
            ScaleType.MATRIX,
            ScaleType.FIT_XY,
            ScaleType.FIT_START,
            ScaleType.FIT_CENTER,
            ScaleType.FIT_END,
            ScaleType.CENTER,
            ScaleType.CENTER_CROP,
            ScaleType.CENTER_INSIDE
    };

    private static final String TAG = "RoundedImageView";

    /**
     * The drawable last given to the superclass; radii and scale type reach it only when it is a
     * RoundedCornerDrawable.
     */
    private Drawable drawable;

    /**
     * Id of the resource currently shown, or 0 when the image came from another setter or the
     * resource was not found.
     */
    private int resourceId = 0;

    /**
     * Kept here because getScaleType is overridden to return this value and updateDrawableRadii
     * copies it into the drawable.
     */
    private ScaleType scaleType = ScaleType.FIT_CENTER;

    /**
     * Radii in whole pixels, read as dimension sizes; the constructor rejects negative values.
     */
    private float topLeftRadius = 0;
    private float topRightRadius = 0;
    private float bottomLeftRadius = 0;
    private float bottomRightRadius = 0;

    // x/y radius pairs: top-left, top-right, bottom-right, bottom-left
    private float[] cornerRadii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};

    public SelectableRoundedImageView(Context context) {
        this(context, null);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.styleable.SelectableRoundedImageView, defStyleAttr, 0);
        // -1 when the attribute is absent, which leaves the scale type at FIT_CENTER.
        final int index = a.getInt(ResourceIds.styleable.SelectableRoundedImageView_android_scaleType, -1);
        if (index >= 0) {
            setScaleType(SCALE_TYPES[index]);
        }
        topLeftRadius = a.getDimensionPixelSize(ResourceIds.styleable.SelectableRoundedImageView_sriv_left_top_corner_radius, 0);
        topRightRadius = a.getDimensionPixelSize(ResourceIds.styleable.SelectableRoundedImageView_sriv_right_top_corner_radius, 0);
        bottomLeftRadius = a.getDimensionPixelSize(ResourceIds.styleable.SelectableRoundedImageView_sriv_left_bottom_corner_radius, 0);
        bottomRightRadius = a.getDimensionPixelSize(ResourceIds.styleable.SelectableRoundedImageView_sriv_right_bottom_corner_radius, 0);
        if (topLeftRadius < 0 || topRightRadius < 0 || bottomLeftRadius < 0 || bottomRightRadius < 0) {
            throw new IllegalArgumentException("radius values cannot be negative.");
        }

        // Each corner is repeated for its x and y radius, in the top-left, top-right,
        // bottom-right, bottom-left order that Path.addRoundRect expects.
        cornerRadii = new float[]{
                topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius};
        a.recycle();
        updateDrawableRadii();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Forces a redraw so a state change is shown at once.
        invalidate();
    }

    @Override
    public ScaleType getScaleType() {
        return scaleType;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(scaleType);
        this.scaleType = scaleType;
        updateDrawableRadii();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Cleared so that a later setImageResource call with the previously shown id reloads it.
        resourceId = 0;
        // The result may be a new RoundedCornerDrawable, the same instance, or the original
        // drawable when conversion fails.
        this.drawable = RoundedCornerDrawable.fromDrawable(drawable, getResources());
        super.setImageDrawable(this.drawable);
        updateDrawableRadii();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        resourceId = 0;
        drawable = RoundedCornerDrawable.fromBitmap(bitmap, getResources());
        super.setImageDrawable(drawable);
        updateDrawableRadii();
    }

    @Override
    public void setImageResource(int resId) {
        // A repeated call with the id already shown does nothing; every other setter resets
        // resourceId to 0, so the next call reloads.
        if (resourceId != resId) {
            resourceId = resId;
            drawable = createResourceDrawable();
            super.setImageDrawable(drawable);
            updateDrawableRadii();
        }
    }

    @Override
    public void setImageURI(Uri imageUri) {
        super.setImageURI(imageUri);
        // The superclass loads the image from the URI; passing it through setImageDrawable then
        // converts it and applies the corners.
        setImageDrawable(getDrawable());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Reapplies scale type and radii after every measure; because setCornerRadii clears the
        // drawable's pathDirty flag, the next draw recomputes bounds and radius scaling from the
        // view's unscaled radii.
        updateDrawableRadii();
    }

    private Drawable createResourceDrawable() {
        final Resources resources = getResources();
        if (resources == null) {
            return null;
        }
        Drawable d = null;
        if (resourceId != 0) {
            try {
                d = resources.getDrawable(resourceId);
            } catch (Resources.NotFoundException e) {
                Log.w(TAG, "Unable to find resource: " + resourceId);
                // Reset so a later call with the same id tries again; fromDrawable(null) returns
                // null, so the view then shows no image.
                resourceId = 0;
            }
        }
        return RoundedCornerDrawable.fromDrawable(d, getResources());
    }

    /**
     * Scale type is pushed before the radii, since only setCornerRadii clears pathDirty and so
     * makes the next draw pick up the new scale type as well.
     */
    private void updateDrawableRadii() {
        // layer drawables and drawables that could not be converted are left as they are
        if (!(drawable instanceof RoundedCornerDrawable)) {
            return;
        }
        // set scaletype
        ((RoundedCornerDrawable) drawable).setScaleType2(scaleType);
        // set corner radii
        ((RoundedCornerDrawable) drawable).setCornerRadii(cornerRadii);
    }

    /**
     * A drawable that paints a bitmap through a BitmapShader into a rounded-rect path. Its radii
     * are a private copy that draw may rescale in place, and bounds are worked out once per radii
     * update from the canvas at draw time.
     */
    static class RoundedCornerDrawable extends Drawable {

        private static final String TAG = "RoundedCornerDrawable";

        /**
         * Rectangle the path is built on; set by updateBounds according to the scale type.
         */
        private RectF bounds = new RectF();
        /**
         * The bitmap's density-scaled size placed at the origin, used as bounds or as the source
         * rectangle for FIT_XY.
         */
        private final RectF bitmapRect = new RectF();

        /**
         * Overwritten by setCornerRadii and divided in place by scaleRadii, so it can differ from
         * the view's cornerRadii.
         */
        private float[] cornerRadii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};

        private BitmapShader shader;
        private Bitmap bitmap;

        private final Paint paint;
        private final int intrinsicWidth;
        private final int intrinsicHeight;

        private ScaleType scaleType = ScaleType.FIT_CENTER;

        private Path path = new Path();

        /**
         * False after setCornerRadii until the next draw; while false, draw recomputes bounds and
         * radius scaling.
         */
        private boolean pathDirty = false;

        public RoundedCornerDrawable(Bitmap b, Resources resources) {
            this.bitmap = b;
            this.shader = new BitmapShader(bitmap,
                    Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            if (b != null) {
                // Intrinsic size is the bitmap's size scaled to the display density.
                intrinsicWidth = b.getScaledWidth(resources.getDisplayMetrics());
                intrinsicHeight = b.getScaledHeight(resources.getDisplayMetrics());
            } else {
                intrinsicHeight = intrinsicWidth = -1;
            }
            bitmapRect.set(0, 0, intrinsicWidth, intrinsicHeight);

            // Anti-aliasing smooths the curved edges; the shader fills the path with the bitmap,
            // and CLAMP repeats edge pixels outside it.
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(shader);
        }

        public static RoundedCornerDrawable fromBitmap(Bitmap bitmap, Resources resources) {
            // A null bitmap gives null, so setImageBitmap(null) clears the image.
            if (bitmap != null) {
                return new RoundedCornerDrawable(bitmap, resources);
            } else {
                return null;
            }
        }

        public static Drawable fromDrawable(Drawable drawable, Resources resources) {
            if (drawable != null) {
                if (drawable instanceof RoundedCornerDrawable) {
                    // just return if it's already a RoundedCornerDrawable
                    return drawable;
                } else if (drawable instanceof LayerDrawable) {
                    LayerDrawable ld = (LayerDrawable) drawable;

                    int num = ld.getNumberOfLayers();

                    // convert each layer in place
                    for (int i = 0; i < num; i++) {
                        Drawable d = ld.getDrawable(i);
                        // Each layer is replaced through its layer id with its converted form,
                        // recursing into nested layer drawables.
                        ld.setDrawableByLayerId(ld.getId(i), fromDrawable(d, resources));
                    }
                    return ld;
                }

                // Any other drawable is rasterized; on failure the original drawable is returned
                // and no corners are applied.
                Bitmap bm = drawableToBitmap(drawable);
                if (bm != null) {
                    return new RoundedCornerDrawable(bm, resources);
                } else {
                    Log.w(TAG, "Failed to create bitmap from drawable!");
                }
            }
            return drawable;
        }

        public static Bitmap drawableToBitmap(Drawable drawable) {
            if (drawable == null) {
                return null;
            } else if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;

                return bitmapDrawable.getBitmap();
            }

            // Drawables reporting no intrinsic size (-1) are rasterized at 2 px per side, e.g. a
            // -1 x 40 drawable becomes 2 x 40.
            int width = Math.max(drawable.getIntrinsicWidth(), 2);
            int height = Math.max(drawable.getIntrinsicHeight(), 2);
            Bitmap bitmap = null;
            try {
                bitmap = Bitmap.createBitmap(width,
                        height,
                        Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(bitmap);
                // This changes the source drawable's own bounds as a side effect.
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            } catch (IllegalArgumentException e) {
                // If createBitmap throws, bitmap is still null and the caller falls back to the
                // original drawable.
                e.printStackTrace();
            }
            return bitmap;
        }

        private void updateBounds(Canvas canvas) {
            final Rect clipBounds = canvas.getClipBounds();
            final Matrix matrix = canvas.getMatrix();

            // CENTER, CENTER_CROP and FIT_XY fill the clip bounds; the FIT_ and MATRIX types use
            // bitmapRect, which the canvas matrix maps to the screen, so dividing radii by that
            // scale keeps their on-screen size, e.g. radius 20 under a 2x scale becomes 10 in
            // bitmap space.
            if (ScaleType.CENTER == scaleType) {
                bounds.set(clipBounds);
            } else if (ScaleType.CENTER_CROP == scaleType) {
                scaleRadii(matrix);

                bounds.set(clipBounds);
            } else if (ScaleType.FIT_XY == scaleType) {
                Matrix m = new Matrix();
                // Stretches the bitmap to the clip rectangle through the shader, since the path
                // bounds are the clip bounds.
                m.setRectToRect(bitmapRect, new RectF(clipBounds), Matrix.ScaleToFit.FILL);
                shader.setLocalMatrix(m);

                bounds.set(clipBounds);
            } else if (ScaleType.FIT_START == scaleType
                    || ScaleType.FIT_END == scaleType
                    || ScaleType.FIT_CENTER == scaleType
                    || ScaleType.CENTER_INSIDE == scaleType) {
                scaleRadii(matrix);
                bounds.set(bitmapRect);
            } else if (ScaleType.MATRIX == scaleType) {
                scaleRadii(matrix);

                bounds.set(bitmapRect);
            }
        }

        // divides the radii by the canvas' horizontal scale
        private void scaleRadii(Matrix matrix) {
            // values[0] is the x scale; both x and y radii are divided by it, e.g. radius 16 under
            // a 0.5 scale becomes 32.
            float[] values = new float[9];
            matrix.getValues(values);
            for (int i = 0; i < cornerRadii.length; i++) {
                cornerRadii[i] = cornerRadii[i] / values[0];
            }
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.save();
            // pathDirty is set after the first draw and never cleared here, so bounds and radius
            // scaling happen once per radii update. The path itself is rebuilt on every draw.
            if (!pathDirty) {
                updateBounds(canvas);
                pathDirty = true;
            }

            path.reset();
            // The path is rebuilt from the current bounds and radii on every draw.
            path.addRoundRect(bounds, cornerRadii, Path.Direction.CW);

            canvas.drawPath(path, paint);
            canvas.restore();
        }

        public void setCornerRadii(float[] radii) {
            if (radii == null) {
                return;
            }

            // Exactly eight values are required; null is ignored and leaves the radii unchanged.
            if (radii.length != 8) {
                throw new ArrayIndexOutOfBoundsException("radii[] needs 8 values");
            }

            for (int i = 0; i < radii.length; i++) {
                cornerRadii[i] = radii[i];
            }
            // Makes the next draw recompute bounds and rescale the new radii.
            pathDirty = false;
        }

        @Override
        public int getOpacity() {
            // Opaque only when a bitmap exists, has no alpha channel and the paint is fully
            // opaque.
            return bitmap == null || bitmap.hasAlpha() || paint.getAlpha() < 255 ?
                    PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE;
        }

        @Override
        public void setAlpha(int alpha) {
            // Each paint setter calls invalidateSelf so the owning view redraws.
            paint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
            invalidateSelf();
        }

        @Override
        public void setDither(boolean dither) {
            paint.setDither(dither);
            invalidateSelf();
        }

        @Override
        public void setFilterBitmap(boolean filter) {
            paint.setFilterBitmap(filter);
            invalidateSelf();
        }

        @Override
        public int getIntrinsicWidth() {
            // -1 when built without a bitmap.
            return intrinsicWidth;
        }

        @Override
        public int getIntrinsicHeight() {
            return intrinsicHeight;
        }

        public ScaleType getScaleType2() {
            return scaleType;
        }

        /**
         * Null is ignored; the new type is used only on the draw after the next setCornerRadii,
         * which clears pathDirty.
         */
        public void setScaleType2(ScaleType scaleType) {
            if (scaleType == null) {
                return;
            }

            this.scaleType = scaleType;
        }
    }

}
