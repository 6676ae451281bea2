/*
 * Abstract FrameLayout that registers itself for its own touch and click events and turns touch
 * streams into gesture callbacks for subclasses. On each event onTouch records raw screen
 * coordinates and feeds a VelocityTracker. ACTION_DOWN rejects touches outside the visible rect,
 * which can be inset by an edge margin. ACTION_MOVE locks into a horizontal or a vertical gesture
 * once travel passes the touch slop, and UP or CANCEL ends it; a vertical UP also reports fling
 * velocity. An UP with no gesture may complete a double tap, and clicks are forwarded to
 * onChildClick between instrumentation enter and exit calls.
 */
package com.baidu.ks.library.ksplayer.controller;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.ks.library.ksplayer.utils.PlayerUtils;
import com.baidu.ks.library.videoview.VideoPlayerApi;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

/**
 * 控制器view基类
 */
@Instrumented
public abstract class BasePlayerControllerView extends FrameLayout implements View.OnClickListener, View.OnTouchListener {

    public static final int PHASE_START = 0;
    public static final int PHASE_UPDATE = 1;
    public static final int PHASE_END = 2;
    /**
     * System double-tap timeout in milliseconds: the longest gap between two UPs that still counts
     * as a double tap.
     */
    private static final int dtTimeout = ViewConfiguration.getDoubleTapTimeout();

    /**
     * Static, so every instance shares it and each constructor overwrites it with 33dp in pixels.
     */
    private static int s_edgeExcluded; // edge margin excluded from the touch area
    private final int mTouchSlop;
    private final int mMaxVelocity;
    private float mDownX;
    private float mDownY;
    private float mRawX;
    private float mRawY;
    private float mPrevX;
    private float mPrevY;
    private VelocityTracker mVelocityTracker;
    private boolean mHorizontalSeeking;
    private boolean mVerticalSwiping;
    private boolean mStartOnLeft;
    private boolean verticalEnabled;
    private boolean horizontalEnabled;
    /**
     * Time of the first UP of a possible double tap; 0 means no tap is pending, so the next UP
     * always starts a new pair.
     */
    private long last4dt = 0;
    private Rect viewRect = new Rect();
    private boolean targetAreaValid = false;
    private boolean touchEnabled = true;
    private boolean clickEnabled = true;
    /**
     * Cleared when ACTION_DOWN lands outside the valid area, so the rest of that gesture is
     * ignored until the next DOWN.
     */
    private boolean mInSizeAble = true;

    public BasePlayerControllerView(@NonNull Context context) {
        this(context, null);
    }

    public BasePlayerControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePlayerControllerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMaxVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        s_edgeExcluded = PlayerUtils.dpToPx(getContext(), 33f);
        setupListeners(context);
    }

    private void setupListeners(@NonNull Context context) {
        setOnTouchListener(this);
        setOnClickListener(this);
    }

    public void setVerticalEnabled(boolean enabled) {
        verticalEnabled = enabled;
    }

    public void setHorizontalEnabled(boolean enabled) {
        horizontalEnabled = enabled;
    }

    // shrink the touch area by the edge margin when enabled
    private void updateViewRect() {
        // Global visible coordinates are screen-based, matching the getRawX/getRawY values that
        // onTouch tests against this rect.
        getGlobalVisibleRect(viewRect);
        // Example: a visible rect (0,0,1080,600) with a 99px margin (33dp at density 3) becomes
        // (99,99,981,501).
        if (targetAreaValid) {
            viewRect.left += s_edgeExcluded;
            viewRect.top += s_edgeExcluded;
            viewRect.right -= s_edgeExcluded;
            viewRect.bottom -= s_edgeExcluded;
        }
    }

    public void setTouchRectValid(boolean targetAreaValid) {
        this.targetAreaValid = targetAreaValid;
    }

    private boolean isTouchInValidArea(float x ,float y) {
        updateViewRect();
        return viewRect.contains((int)x, (int)y);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (v == this) {
            // Nothing is tracked unless a swipe axis or tap gestures are enabled; in that case the
            // method returns false.
            if (verticalEnabled || horizontalEnabled || isGestureEnabled()) {
                int act = ev.getAction();
                // mInSizeAble is only reset by ACTION_DOWN, so every later event of a rejected
                // gesture returns here.
                if (act != MotionEvent.ACTION_DOWN && !mInSizeAble) {
                    return false; // gesture started outside the valid area
                }

                // only track a new position when the raw coordinates changed
                float newX = ev.getRawX(), newY = ev.getRawY();
                // The old raw point becomes the previous point before it is replaced, which gives
                // ACTION_MOVE its per-event delta.
                if (newX != mRawX || newY != mRawY) {
                    mPrevX = mRawX;
                    mPrevY = mRawY;
                    mRawX = ev.getRawX();
                    mRawY = ev.getRawY();
                }
                // Every event, DOWN included, goes to the tracker; it is obtained lazily here and
                // recycled on UP or CANCEL.
                trackVelocity(ev);
                switch (act) {
                case MotionEvent.ACTION_DOWN:
                    mRawX = ev.getRawX();
                    mRawY = ev.getRawY();
                    mInSizeAble = true;
                    // DOWN never returns true, so the view's own touch handling still gets it and
                    // plain clicks keep working.
                    if (!isTouchInValidArea(mRawX, mRawY)) {
                        mInSizeAble = false;
                        return false;
                    }
                    mDownX = mRawX;
                    mDownY = mRawY;
                    mPrevX = mRawX;
                    mPrevY = mRawY;
                    mVerticalSwiping = false;
                    mHorizontalSeeking = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    //delta since the previous event
                    float deltaX = mRawX - mPrevX;
                    float deltaY = mRawY - mPrevY;

                    //delta since ACTION_DOWN
                    float diffX = mRawX - mDownX;
                    float diffY = mRawY - mDownY;
                    float dX = Math.abs(diffX);
                    float dY = Math.abs(diffY);
                    boolean moving = false;

                    // Slop is measured from the DOWN point, on either axis.
                    if (dX >= mTouchSlop || dY >= mTouchSlop) {
                        moving = true;
                    }

                    if (moving && !mVerticalSwiping && !mHorizontalSeeking) {
                        // The axis is chosen only once per gesture. Example with slop 24: dX=30,
                        // dY=10 starts a horizontal seek. If dX equals dY, or the larger axis is
                        // disabled, nothing starts and the next move tries again.
                        if (horizontalEnabled && dX > dY) {
                            mVerticalSwiping = false;
                            mHorizontalSeeking = true;
                            onHorizontalGesture(PHASE_START, 0, 0);
                        } else if(verticalEnabled && dX < dY) {
                            mVerticalSwiping = true;
                            mHorizontalSeeking = false;
                            // Example: on a 1080px-wide screen, a DOWN at raw x 400 starts on the
                            // left half.
                            mStartOnLeft = mDownX < PlayerUtils.getScreenWidth(getContext()) * 0.5F;
                            onVerticalGesture(PHASE_START, 0, 0, 0, mStartOnLeft);
                        }
                    }

                    // Updates pass the delta since the previous event and the total offset since
                    // DOWN; the START calls above pass zeros.
                    if (mHorizontalSeeking) {
                        onHorizontalGesture(PHASE_UPDATE, deltaX, diffX);
                    } else if (mVerticalSwiping) {
                        onVerticalGesture(PHASE_UPDATE, deltaY , diffY, 0, mStartOnLeft);
                    }
                    // Returns true only while a gesture is locked, so those moves are consumed.
                    return mHorizontalSeeking || mVerticalSwiping;

                case MotionEvent.ACTION_UP:
                    boolean doubleTapped = false;
                    if (mHorizontalSeeking) {
                        onHorizontalGesture(PHASE_END, 0, mRawX - mDownX );
                    } else if (mVerticalSwiping) {
                        VelocityTracker vt = mVelocityTracker;
                        // Units of 1000 give pixels per second, clamped to the system maximum
                        // fling velocity.
                        vt.computeCurrentVelocity(1000, mMaxVelocity);
                        float vy = vt.getYVelocity();
                        onVerticalGesture(PHASE_END, 0, mRawY - mDownY, vy, mStartOnLeft);
                    } else {
                        //check double-tapping
                        if (isGestureEnabled()) {
                            // Example with a 300ms timeout: an UP at t=1000 stores 1000, and an UP
                            // at 1200 is 200ms later, so it fires onDoubleTap2 and resets. An UP
                            // at 1020 is within 40ms, so it neither fires nor moves the stored
                            // time.
                            if (System.currentTimeMillis() - last4dt > dtTimeout) {
                                last4dt = System.currentTimeMillis();
                            } else {
                                if (System.currentTimeMillis() - last4dt > 40) {
                                    doubleTapped = true;
                                    last4dt = 0;
                                    onDoubleTap2();
                                }
                            }
                        }
                    }

                    //complete tracking then release the velocityTracker
                    recycleVelocityTracker();
                    return mHorizontalSeeking || mVerticalSwiping || doubleTapped;

                case MotionEvent.ACTION_CANCEL:
                    // CANCEL ends an active gesture like UP but reports zero velocity, and never
                    // counts as a tap.
                    if (mHorizontalSeeking) {
                        onHorizontalGesture(PHASE_END, 0, mRawX - mDownX);
                    } else if (mVerticalSwiping) {
                        onVerticalGesture(PHASE_END, 0, mRawY - mDownY, 0, mStartOnLeft);
                    }
                    recycleVelocityTracker();
                    break;
                }
            }
        }
        return false;
    }

    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker= VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    public void setClickEnabled(boolean enabled) {
        clickEnabled = enabled;
    }

    /**
     * Double-tap detection needs both flags set.
     */
    private boolean isGestureEnabled() {
        return touchEnabled && clickEnabled;
    }

    public abstract void setMediaPlayer(VideoPlayerApi player);

    public abstract boolean canHandleTouch();

    public abstract void onChildClick(View v);

    // double-tap/swiping gesture
    /*屏幕手势操作的回调*/

    public abstract void onDoubleTap2();

    /**
     * what is a PHASE_* value, dx the delta since the previous event, and dt the total offset
     * since DOWN.
     */
    public abstract void onHorizontalGesture(int what, float dx, float dt);

    /**
     * Same phases as the horizontal callback; vy is non-zero only on PHASE_END after ACTION_UP,
     * and isLeft says which half of the screen the gesture began on.
     */
    public abstract void onVerticalGesture(int what, float dy, float dt, float vy, boolean isLeft);

    public abstract void onPlayStateChanged(boolean playing);

    public abstract void onTapAction(int action);

    public abstract void onVisibilityChanged(int visibility);

    public abstract void onSingleTap();

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the subclass callback.
        XrayTraceInstrument.enterViewOnClick(this, v);
        onChildClick(v);
        XrayTraceInstrument.exitViewOnClick();
    }
}
