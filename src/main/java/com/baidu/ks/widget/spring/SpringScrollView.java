/*
 * Gives a NestedScrollView a rubber-band overscroll on the Y axis: at the top or bottom of its
 * content, finger movement moves the whole view by a third of the drag, and on release a spring
 * pulls it back. onTouchEvent sends moves to the top or bottom handler chosen by type, and on up
 * or cancel it starts the spring. The handlers share the drag origin startY. Between that release
 * and the spring's first frame, dispatchNestedPreFling reports strong flings as consumed, so
 * releasing from an overscroll does not also fling the content.
 */
package com.baidu.ks.widget.spring;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.ks.base.ResourceIds;

public class SpringScrollView extends NestedScrollView {

    /**
     * Direction codes from ssv_type: pull down at the top, pull up at the bottom, or both.
     */
    public static final int TYPE_TOP = 1;
    public static final int TYPE_BOTTOM = 2;
    public static final int TYPE_BOTH = 3;

    public static final int DAMPING_RATIO_NO_BOUNCE = 1;
    public static final int DAMPING_RATIO_LOW_BOUNCE = 2;
    public static final int DAMPING_RATIO_MEDIUM_BOUNCE = 3;
    public static final int DAMPING_RATIO_HIGH_BOUNCE = 4;

    public static final int STIFFNESS_VERY_LOW = 1;
    public static final int STIFFNESS_LOW = 2;
    public static final int STIFFNESS_MEDIUM = 3;
    public static final int STIFFNESS_HIGH = 4;
    private int type;
    private float finalPosition;
    /**
     * Raw Y where the overscroll drag began; 0 means none is recorded, and up or cancel resets it.
     */
    private float startY;
    private SpringAnimation springY;
    /**
     * True from a release that starts the spring until the spring's first animation frame clears
     * it.
     */
    private boolean settling = false;

    public SpringScrollView(@NonNull Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public SpringScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public SpringScrollView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray attr =
                context.obtainStyledAttributes(attrs, ResourceIds.styleable.SpringScrollView, defStyleAttr, 0);
        finalPosition = attr.getFloat(ResourceIds.styleable.SpringScrollView_ssv_final_position, 0);
        int dampingTatio = attr.getInt(ResourceIds.styleable.SpringScrollView_ssv_damping_ratio, DAMPING_RATIO_NO_BOUNCE);
        int stiffness = attr.getInt(ResourceIds.styleable.SpringScrollView_ssv_stiffness, STIFFNESS_MEDIUM);
        type = attr.getInt(ResourceIds.styleable.SpringScrollView_ssv_type, TYPE_TOP);
        // The spring moves this view's own translation toward finalPosition and must exist before
        // setDampingRatio and setStiffness use it.
        springY = new SpringAnimation(this, SpringAnimation.TRANSLATION_Y,
                finalPosition);
        // The first frame clears settling, so fling suppression lasts only from release until the
        // spring starts moving.
        springY.addUpdateListener(new DynamicAnimation.OnAnimationUpdateListener() {
            @Override
            public void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
                settling = false;
            }
        });
        setDampingRatio(dampingTatio);
        setStiffness(stiffness);
        attr.recycle();
    }

    /**
     * 设置阻尼
     */
    public void setDampingRatio(int springDamping) {
        // A code outside 1 to 4 leaves the current damping unchanged.
        switch (springDamping) {
            case DAMPING_RATIO_NO_BOUNCE:
                springY.getSpring().setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY);
                break;
            case DAMPING_RATIO_LOW_BOUNCE:
                springY.getSpring().setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY);
                break;
            case DAMPING_RATIO_MEDIUM_BOUNCE:
                springY.getSpring().setDampingRatio(SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY);
                break;
            case DAMPING_RATIO_HIGH_BOUNCE:
                springY.getSpring().setDampingRatio(SpringForce.DAMPING_RATIO_HIGH_BOUNCY);
                break;
        }
    }

    /**
     * 弹性系数
     */
    public void setStiffness(int stiffness) {
        switch (stiffness) {
            case STIFFNESS_VERY_LOW:
                springY.getSpring().setStiffness(SpringForce.STIFFNESS_VERY_LOW);
                break;
            case STIFFNESS_LOW:
                springY.getSpring().setStiffness(SpringForce.STIFFNESS_LOW);
                break;
            case STIFFNESS_MEDIUM:
                springY.getSpring().setStiffness(SpringForce.STIFFNESS_MEDIUM);
                break;
            case STIFFNESS_HIGH:
                springY.getSpring().setStiffness(SpringForce.STIFFNESS_HIGH);
                break;
        }
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        // Called while super.onTouchEvent handles a release, after settling was set; when it
        // returns true the scroll view treats the fling as consumed, so velocityY 200 is swallowed
        // while 100 is not.
        return settling && (velocityY > 150.f || velocityY < -150.f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // settling has to be set here, before super.onTouchEvent, which is where the
                // release fling is worked out.
                if (getTranslationY() != 0) {
                    settling = true;
                    springY.start();
                }
                startY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // 根据滑动类型拦截事件
                switch (type) {
                    case TYPE_TOP:
                        handleTopOverscroll(ev);
                        break;
                    case TYPE_BOTTOM:
                        handleBottomOverscroll(ev);
                        break;
                    // The bottom handler runs only while the view is not pulled down, since its
                    // else branch would zero a positive pull-down translation.
                    case TYPE_BOTH:
                        handleTopOverscroll(ev);
                        if (getTranslationY() <= 0) {
                            handleBottomOverscroll(ev);
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void handleTopOverscroll(MotionEvent ev) {
        // Acts only when scrolled to the top: an origin of 300 with the finger at 600 gives
        // translationY 100, and moving back above the origin cancels the spring and snaps to 0.
        if (getScrollY() <= 0) {
            if (startY == 0) {
                startY = ev.getRawY();
            }
            if (ev.getRawY() - startY > 0) {
                setTranslationY((ev.getRawY() - startY) / 3);
            } else {
                springY.cancel();
                setTranslationY(0);
            }
        }
    }

    private void handleBottomOverscroll(MotionEvent ev) {
        // At the bottom when scroll plus height reaches the first child's height, for example
        // child 2000, height 800 and scrollY 1200; an upward drag then gives a negative third of
        // its length.
        if (getScrollY() + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            if (startY == 0) {
                startY = ev.getRawY();
            }
            if (ev.getRawY() - startY < 0) {
                setTranslationY((ev.getRawY() - startY) / 3);
            } else {
                springY.cancel();
                setTranslationY(0);
            }
        }
    }

}
