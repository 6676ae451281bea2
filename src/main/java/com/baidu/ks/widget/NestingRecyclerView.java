/*
 * Lets a RecyclerView hold back from intercepting a move until the tracked pointer has travelled
 * past the touch slop along an axis the layout manager can scroll. Down and pointer-down events
 * record the tracked pointer and its start point, and pointer-up hands tracking to another
 * pointer. Move events compare the current position with that start point. touchSlop starts at the
 * scaled system value and follows setScrollingTouchSlop.
 */
package com.baidu.ks.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.baidu.ks.widget.recyclerview.VSRecyclerView;

public class NestingRecyclerView extends VSRecyclerView {
    /**
     * Marks that no pointer is tracked; findPointerIndex returns a negative index for it, so moves
     * are not intercepted.
     */
    private static final int INVALID_POINTER = -1;

    /**
     * Distance in pixels a pointer must move from its start point before interception is
     * considered.
     */
    private int touchSlop;
    /**
     * lastX and lastY hold the rounded start point of the tracked pointer, not the position of the
     * previous event.
     */
    private int lastX;
    private int lastY;
    private int activePointerId = INVALID_POINTER;

    public NestingRecyclerView(Context context) {
        super(context);
        release();
    }

    public NestingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        release();
    }

    public NestingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        release();
    }

    /**
     * Only loads touchSlop from the scaled system value; each constructor calls it after the
     * superclass is set up.
     */
    private void release() {
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // Mirrors the superclass's two slop constants; any other value leaves touchSlop unchanged
        // here while the superclass still receives it.
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                touchSlop = configuration.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                touchSlop = configuration.getScaledPagingTouchSlop();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        final int actionIndex = event.getActionIndex();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                // Adding 0.5f before the int cast rounds to the nearest pixel for non-negative
                // coordinates, e.g. 10.6 becomes 11 and 10.4 becomes 10.
                lastX = (int) (event.getX() + 0.5f);
                lastY = (int) (event.getY() + 0.5f);
                return super.onInterceptTouchEvent(event);
            case MotionEventCompat.ACTION_POINTER_DOWN:
                activePointerId = MotionEventCompat.getPointerId(event, actionIndex);
                lastX = (int) (MotionEventCompat.getX(event, actionIndex) + 0.5f);
                lastY = (int) (MotionEventCompat.getY(event, actionIndex) + 0.5f);
                return super.onInterceptTouchEvent(event);
            case MotionEventCompat.ACTION_POINTER_UP:
                // When the tracked pointer lifts, another remaining pointer becomes the tracked
                // one, and its position becomes the new start point.
                if (MotionEventCompat.getPointerId(event, actionIndex) == activePointerId) {
                    // If the lifted pointer is at index 0 the pointer at index 1 takes over,
                    // otherwise the pointer at index 0 does.
                    final int newIndex = actionIndex == 0 ? 1 : 0;
                    activePointerId = MotionEventCompat.getPointerId(event, newIndex);
                    lastX = (int) (MotionEventCompat.getX(event, newIndex) + 0.5f);
                    lastY = (int) (MotionEventCompat.getY(event, newIndex) + 0.5f);
                }
                return super.onInterceptTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                final int index = MotionEventCompat.findPointerIndex(event, activePointerId);
                // Returning here skips the superclass, so it never sees a move whose tracked
                // pointer is missing.
                if (index < 0) {
                    return false;
                }
                final int x = (int) (MotionEventCompat.getX(event, index) + 0.5f);
                final int y = (int) (MotionEventCompat.getY(event, index) + 0.5f);
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    // lastX/lastY are set only on down events or when the tracked pointer lifts, so
                    // these are offsets from where the tracked pointer started.
                    final int diffX = x - lastX;
                    final int diffY = y - lastY;
                    final boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                    final boolean canScrollVertically = getLayoutManager().canScrollVertically();
                    boolean startScroll = false;
                    // Example with a horizontal-only layout manager and touchSlop 8: diffX 10 and
                    // diffY 12 do not intercept, because 10 exceeds the slop but is smaller than
                    // 12 and vertical scrolling is off. When both axes scroll, passing the slop on
                    // either axis is enough.
                    if (canScrollHorizontally && Math.abs(diffX) > touchSlop
                            && (Math.abs(diffX) >= Math.abs(diffY) || canScrollVertically)) {
                        startScroll = true;
                    }
                    if (canScrollVertically && Math.abs(diffY) > touchSlop
                            && (Math.abs(diffY) >= Math.abs(diffX) || canScrollHorizontally)) {
                        startScroll = true;
                    }
                    // When startScroll is false the superclass's interception is skipped for this
                    // move; when true the superclass still makes the final decision.
                    return startScroll && super.onInterceptTouchEvent(event);
                }
                // Once dragging, the superclass alone decides.
                return super.onInterceptTouchEvent(event);
            default:
                return super.onInterceptTouchEvent(event);
        }
    }
}
