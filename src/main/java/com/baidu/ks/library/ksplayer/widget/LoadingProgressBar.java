/*
 * Draws an endlessly spinning arc whose length grows and shrinks, driven by two repeating
 * ObjectAnimators. The rotation animator moves currentGlobalAngle toward 360 at constant speed
 * once every 1800 ms. The sweep animator moves currentSweepAngle toward 300 once every 800 ms, and
 * on each repeat it switches between the growing and shrinking phases. draw combines both angles
 * with a start offset into one arc. The animators run while the view is attached and visible, and
 * a running flag makes repeated start or stop calls do nothing.
 */
package com.baidu.ks.library.ksplayer.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Material design like circular loading progress bar.
 * <p>
 * <p>
 * how to use:
 * <p>
 * <ulink>
 * <li>xml style:
 * <p>
 * <code>
 * <com.baidu.ks.library.ksplayer.widget.LoadingProgressBar
 * android:id="@+id/load_progress"  <br/>
 * android:layout_marginTop="100dp" <br/>
 * android:layout_width="30dp" <br/>
 * android:layout_height="30dp" /> <br/>
 * </code>
 * </li>
 * <br/>
 * <li>Java style:
 * <p>
 * <code>
 * LoadingProgressBar progressBar = new LoadingProgressBar(this);<br/>
 * progressBar.setTop(100);<br/>
 * container.addView(progressBar);<br/>
 * </code>
 * </li>
 * </ulink>
 */
public class LoadingProgressBar extends View {
    private static final int ANIMATION_DURATION_SWEEP = 800;
    /**
     * 800 * 9 / 4 gives 1800 ms per full turn, in integer arithmetic.
     */
    private static final int ANIMATION_DURATION_ROTATION = ANIMATION_DURATION_SWEEP * 9 / 4;
    /**
     * The drawn arc never gets shorter than this many degrees, so it stays visible at both ends of
     * a phase.
     */
    private static final int MIN_SWEEP_ANGLE = 30;

    private static final Interpolator LINEAR_INTERPOLATOR = new
            LinearInterpolator();
    private static final Interpolator ACCELERATE_DECELERATE_INTERPOLATOR = new
            AccelerateDecelerateInterpolator();

    private final RectF arcBounds = new RectF();

    private Paint paint;
    private int color;
    private float strokeWidth;

    /**
     * True while the arc lengthens; updateArcPhase flips it on each repeat of the sweep animator.
     */
    private boolean isGrowing = true;

    private float currentGlobalAngle;
    private float currentSweepAngle;

    /**
     * Offset subtracted from the rotation angle. It advances by 60 degrees per full
     * grow-and-shrink cycle, so each new cycle begins further round the circle.
     */
    private float startAngle;

    private ObjectAnimator sweepAnimator;
    private ObjectAnimator rotationAnimator;

    private boolean running;

    public LoadingProgressBar(Context context) {
        this(context, null);
    }

    public LoadingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A 3 dp stroke, e.g. 6 px at density 2.
        strokeWidth = 3 * context.getResources().getDisplayMetrics().density;
        color = context.getResources().getColor(android.R.color.white);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);

        // The animator properties are instance field initializers, which run before this
        // constructor body, so they are already set when the animators are built here.
        initAnimators();
    }

    /**
     * start Animation
     */
    private void startAnimation() {

        if (isRunning()) {
            return;
        }

        running = true;

        rotationAnimator.start();
        sweepAnimator.start();

        invalidate();
    }

    /**
     * stop animation
     */
    private void stopAnimation() {

        if (!isRunning()) {
            return;
        }

        running = false;

        rotationAnimator.cancel();
        sweepAnimator.cancel();

        invalidate();
    }

    private boolean isRunning() {
        return running;
    }


    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // The visibility change of an ancestor also arrives here, and any state other than VISIBLE
        // stops the animators.
        if (visibility == VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }


    @Override
    protected void onAttachedToWindow() {
        startAnimation();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Insetting by half the stroke plus half a pixel keeps the round-capped stroke inside the
        // view. For example, a 60 px view with a 6 px stroke gets bounds of 3.5 to 56.5 on each
        // axis.
        arcBounds.left = strokeWidth / 2f + 0.5f;
        arcBounds.right = w - strokeWidth / 2f - 0.5f;
        arcBounds.top = strokeWidth / 2f + 0.5f;
        arcBounds.bottom = h - strokeWidth / 2f - 0.5f;
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        float startAngle = currentGlobalAngle - this.startAngle;
        float sweepAngle = currentSweepAngle;

        // Growing draws from global angle minus offset, with length sweep plus 30, i.e. 30 to 330
        // degrees. Shrinking moves the start forward by the sweep and draws 330 down to 30. At the
        // switch the sweep is 0, so both phases give start g-s and length 330. At the end of
        // shrinking (sweep 300) the start is g-s+300 with length 30. The offset then grows by 60,
        // giving g-(s+60) with length 30, the same angle modulo 360, so the arc never jumps.
        if (isGrowing) {

            paint.setColor(color);

            sweepAngle += MIN_SWEEP_ANGLE;
        } else {
            startAngle += sweepAngle;
            sweepAngle = 360 - sweepAngle - MIN_SWEEP_ANGLE;
        }

        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
    }


    private static int blendColors(int startColor, int endColor, float ratio) {
        float inverseRatio = 1f - ratio;

        int r = (int) (((endColor & 0x00ff0000) >> 16) * ratio + ((startColor & 0x00ff0000) >> 16) * inverseRatio);
        int g = (int) (((endColor & 0x0000ff00) >> 8) * ratio + ((startColor & 0x0000ff00) >> 8) * inverseRatio);
        int b = (int) ((endColor & 0x000000ff) * ratio + (startColor & 0x000000ff) * inverseRatio);

        return Color.argb(0xff, r, g, b);
    }

    /**
     * Called on each repeat of the sweep animator; the offset moves only when a new growing phase
     * begins.
     */
    private void updateArcPhase() {
        isGrowing = !isGrowing;

        if (isGrowing) {
            startAngle = (startAngle + 2 * MIN_SWEEP_ANGLE) % 360;
        }
    }


    private void initAnimators() {
        // With a single target value, the animator starts from the property's current value, which
        // it reads through the getter of angleProperty; on the first start that value is 0.
        rotationAnimator = ObjectAnimator.ofFloat(this, angleProperty, 360f);
        rotationAnimator.setInterpolator(LINEAR_INTERPOLATOR);
        rotationAnimator.setDuration(ANIMATION_DURATION_ROTATION);
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);

        // The target is 300 = 360 - 2 * 30, so with the 30-degree minimum added in draw the arc
        // spans 30 to 330 degrees.
        sweepAnimator = ObjectAnimator.ofFloat(this, arcProperty, 360f - 2 * MIN_SWEEP_ANGLE);
        sweepAnimator.setInterpolator(ACCELERATE_DECELERATE_INTERPOLATOR);
        sweepAnimator.setDuration(ANIMATION_DURATION_SWEEP);
        sweepAnimator.setRepeatMode(ValueAnimator.RESTART);
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Each 800 ms pass of the sweep animator is one phase, so a full grow-and-shrink
                // cycle takes 1600 ms.
                updateArcPhase();
            }
        });
    }

    /**
     * Connects the animator to setCurrentGlobalAngle, whose invalidate call triggers a redraw on
     * each frame; arcProperty does the same for the sweep angle.
     */
    private Property<LoadingProgressBar, Float> angleProperty = new Property<LoadingProgressBar, Float>(Float.class, "angle") {
        @Override
        public Float get(LoadingProgressBar object) {
            return object.getCurrentGlobalAngle();
        }

        @Override
        public void set(LoadingProgressBar object, Float value) {
            object.setCurrentGlobalAngle(value);
        }
    };

    private Property<LoadingProgressBar, Float> arcProperty = new Property<LoadingProgressBar, Float>(Float.class, "arc") {
        @Override
        public Float get(LoadingProgressBar object) {
            return object.getCurrentSweepAngle();
        }

        @Override
        public void set(LoadingProgressBar object, Float value) {
            object.setCurrentSweepAngle(value);
        }
    };

    /**
     * set the current global angle
     */
    public void setCurrentGlobalAngle(float currentGlobalAngle) {
        this.currentGlobalAngle = currentGlobalAngle;
        invalidate();
    }

    /**
     * get the current global angle
     */
    public float getCurrentGlobalAngle() {
        return currentGlobalAngle;
    }

    /**
     * set the angle to sweep
     */
    public void setCurrentSweepAngle(float currentSweepAngle) {
        this.currentSweepAngle = currentSweepAngle;
        invalidate();
    }

    /**
     * get the current sweep angle
     */
    public float getCurrentSweepAngle() {
        return currentSweepAngle;
    }
}
