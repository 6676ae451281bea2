/*
 * Draws the view's drawable as a rounded rectangle or a circle, optionally with a colored glow
 * border, by rendering into off-screen bitmaps on every draw. The constructor reads the mode,
 * corner radius and border from attributes. onDraw then turns the drawable into a bitmap and
 * stretches it to the padded area minus the border on each side. It hands the result to
 * toRoundedBitmap or toCircleBitmap, which paint it through a bitmap shader.
 */
package com.baidu.ks.videosearch.page.mine;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.baidu.ks.videosearch.R;

public class RoundImageView extends AppCompatImageView {

    // 绘制效果的画笔
    private Paint paint;

    //view real width and height
    private int viewWidth;

    private int viewHeight;

    //image real size
    private int imageWidth;

    private int imageHeight;

    //圆角半径
    private float cornerRadius;

    //边框宽度
    private float borderWidth;

    //边框颜色
    private int borderColor;

    //是否设置了边框
    private boolean hasBorder;

    //是否是圆形view
    private boolean circleMode;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_XY);
        // Attributes are read by position: 0 circle mode, 1 corner radius, 2 border flag, 3 border
        // width, 4 border color, with an opaque green default color.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyle, 0);
        if (null != typedArray) {
            cornerRadius = typedArray.getDimension(1, 0);
            borderWidth = typedArray.getDimension(3, 0);
            circleMode = typedArray.getBoolean(0, false);
            hasBorder = typedArray.getBoolean(2, false);
            borderColor = typedArray.getInteger(4, 0xFF00FF00);

            typedArray.recycle();
        } else {
            cornerRadius = 0;
            borderWidth = 0;
            circleMode = false;
            hasBorder = false;
            borderColor = 0xFFE4E4E4;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        //获取父控件给View分配的实际宽高
        viewWidth = canvas.getWidth() - getPaddingLeft() - getPaddingRight();
        viewHeight = canvas.getHeight() - getPaddingTop() - getPaddingBottom() ;


        // Without a border the width is forced to zero so the image fills the whole padded area;
        // this overwrites the attribute value for all later draws.
        if (!hasBorder) {
            borderWidth = 0;
        }
        // The cast binds before the multiply, so the border is truncated first: a 100-pixel canvas
        // with 10 padding per side and a 2.5 border gives viewWidth 80 and imageWidth 80 - 4 = 76.
        imageWidth = viewWidth - (int) borderWidth * 2;
        imageHeight = viewHeight - (int) borderWidth * 2;
        // Nothing is drawn while no drawable is set, since scaleBitmap reads the bitmap's width.
        Bitmap dstBitmap = drawableToBitmap(getDrawable());
        if (null == dstBitmap) {
            return;
        }
        // Stretched to exactly imageWidth x imageHeight so the clamped shader in the crop methods
        // covers the target with no edge stretching.
        dstBitmap = scaleBitmap(dstBitmap, imageWidth, imageHeight);

        // Must run before either crop method, since both set state on this paint and would
        // otherwise hit a null paint on the first draw.
        initPaint();
        //判断是否绘制圆形
        if (circleMode) {
            // Drawn at the padding offset; with a border this is the full viewWidth x viewHeight
            // bitmap, otherwise the smaller image-sized one.
            canvas.drawBitmap(toCircleBitmap(dstBitmap), getPaddingLeft(), getPaddingTop(), null);
        } else {
            canvas.drawBitmap(toRoundedBitmap(dstBitmap), getPaddingLeft(), getPaddingTop(), null);
        }
    }

    /**
     * initPaint
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * 裁剪位圆角图
     */
    private Bitmap toRoundedBitmap(Bitmap bitmap) {

        if (null == bitmap) {
            throw new NullPointerException("Bitmap can't be null");
        }

        BitmapShader bsImg = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);

        Bitmap target = Bitmap
                .createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        paint.setShader(bsImg);
        RectF rectF = new RectF(0, 0, imageWidth, imageHeight);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        if (hasBorder) {
            paint.setShader(null);
            paint.setColor(borderColor);
            // The border is a shadow of radius borderWidth around a rectangle inset by
            // borderWidth; the image then covers the rectangle itself, leaving only the glow
            // visible as the border.
            paint.setShadowLayer(borderWidth, 1.0f, 1.0f, borderColor);
            //画边框
            Bitmap realTarget = Bitmap
                    .createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            Canvas realTargetCanvas = new Canvas(realTarget);
            realTargetCanvas.drawRoundRect(new RectF(borderWidth, borderWidth, viewWidth - borderWidth, viewHeight - borderWidth), cornerRadius, cornerRadius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            // Opaque white keeps the bitmap at full alpha, and the zero-radius shadow layer below
            // stops the image itself from casting the glow.
            paint.setColor(Color.WHITE);
            paint.setShadowLayer(0,0,0,0xffffff);
            realTargetCanvas.drawBitmap(target,borderWidth,borderWidth,paint);
            return realTarget;

        }

        return target;
    }

    /**
     * 裁剪成圆形的图
     */
    private Bitmap toCircleBitmap(Bitmap bitmap) {
        if (null == bitmap) {
            throw new NullPointerException("Bitmap can't be null");
        }

        BitmapShader bsImg = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);

        Bitmap target = Bitmap
                .createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);

        paint.setShader(bsImg);

        // Radius is half the shorter side, with integer division: a 72 x 60 image gives center
        // (36, 30) and radius 30.
        canvas.drawCircle(imageWidth / 2, imageHeight / 2,
                Math.min(imageWidth, imageHeight) / 2, paint);

        if (hasBorder) {
            paint.setShader(null);
            paint.setColor(borderColor);
            paint.setShadowLayer(borderWidth, 1.0f, 1.0f, borderColor);

            //画边框
            Bitmap realTarget = Bitmap
                    .createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            Canvas realTargetCanvas = new Canvas(realTarget);
            // Centered on the view with the image radius, this circle sits under the image circle
            // drawn at offset borderWidth, so only its shadow shows as a ring.
            realTargetCanvas.drawCircle(viewWidth / 2, viewHeight / 2,
                    Math.min(imageWidth, imageHeight) / 2, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

            paint.setColor(Color.WHITE);
            paint.setShadowLayer(0,0,0,0xffffff);
            realTargetCanvas.drawBitmap(target, borderWidth, borderWidth, paint);

            return realTarget;
        }

        return target;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the spec sizes whatever their mode, so an AT_MOST spec yields its full limit rather
        // than the image size.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }


    /**
     * Drawable转位图
     */
    private Bitmap drawableToBitmap(Drawable drawable) {

        if (null == drawable) return null;

        // A bitmap drawable's own bitmap is returned without copying; onDraw only reads it through
        // scaleBitmap.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // Other drawables are rendered at their intrinsic size. Drawables that report no
        // intrinsic size (-1) are rendered at the image size.
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : imageWidth,
                drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : imageHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * 按指定的宽高来拉伸位图
     */
    private Bitmap scaleBitmap(Bitmap oldBitmap, int w, int h) {
        int oldw = oldBitmap.getWidth();
        int oldh = oldBitmap.getHeight();

        Matrix matrix = new Matrix();
        // Each axis scales independently, so the aspect ratio is not kept: a 200 x 100 bitmap
        // scaled to 100 x 100 gets factors 0.5 and 1.0.
        float scaleW = ((float) w) / oldw;
        float scaleH = ((float) h) / oldh;

        matrix.postScale(scaleW, scaleH);
        return Bitmap.createBitmap(oldBitmap, 0, 0, oldw, oldh, matrix, true);
    }

}
