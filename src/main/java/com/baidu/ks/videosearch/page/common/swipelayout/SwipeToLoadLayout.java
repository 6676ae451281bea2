/*
 * Touch handlers turn a downward drag from the content's top into offset changes. Every change of
 * offset goes through setOffset, which tells the header and requests a layout, so onLayout moves
 * header and content down by offset. On release the pull either starts a refresh or springs back,
 * and animateTo drives both through the same setOffset. The children must be found in
 * onFinishInflate first; without them nothing pulls.
 */
package com.baidu.ks.videosearch.page.common.swipelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.baidu.ks.videosearch.R;

/**
 * Pull to refresh: the content (id swipe_target) sits below a header (id swipe_refresh_header).
 * Pulling the content down once it is scrolled to its top shows the header; letting go past the
 * header's height starts a refresh, which holds the header open until setRefreshing(false).
 * The header is told of each step (RefreshHeader and PullStateListener, or SwipeDeleteListener
 * and SwipeProgressListener).
 */
public class SwipeToLoadLayout extends ViewGroup {

    /**
     * Content moves half as far as the finger: a 40 px drag moves it 20 px.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final long ANIMATION_MILLIS = 300L;

    private View header;
    private View target;
    private OnRefreshListener refreshListener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    /**
     * Pixels the content is pushed down: 0 at rest, the header's height while a refresh holds it
     * open.
     */
    private int offset;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;
    private ValueAnimator animator;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Smallest downward travel that counts as a pull rather than a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** true opens the header and refreshes (the listener is told); false ends a refresh. */
    public void setRefreshing(boolean refreshing) {
        // Asking for the current state does nothing, so the header and listener are not told
        // twice.
        if (refreshing == this.refreshing) {
            return;
        }
        if (refreshing) {
            startRefresh();
        } else {
            // Cleared before animating so the end of the close animation sees no refresh and
            // reports the header back at top.
            this.refreshing = false;
            if (header instanceof RefreshHeader) {
                ((RefreshHeader) header).onRefreshEnd();
            }
            animateTo(0);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both children are looked up by id; if either is missing, canPull stays false and the
        // layout never pulls.
        header = findViewById(R.id.swipe_refresh_header);
        target = findViewById(R.id.swipe_target);
    }

    private int headerHeight() {
        return header == null ? 0 : header.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Padded inner size: the content gets exactly this, and the header gets this width at its
        // own natural height.
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (header != null) {
            header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (header != null) {
            // The header's bottom edge sits on the content's top, and both move down by offset;
            // with a 120 px header, offset 0 puts it entirely above the padded top and offset 120
            // shows all of it.
            header.layout(left, top + offset - headerHeight(), left + header.getMeasuredWidth(), top + offset);
        }
        if (target != null) {
            target.layout(left, top + offset, left + target.getMeasuredWidth(), top + offset + target.getMeasuredHeight());
        }
    }

    private boolean canPull() {
        // Pulls start only when enabled, not refreshing, with both children present, and with
        // content that cannot scroll further up.
        return refreshEnabled && !refreshing && target != null && header != null
                && !target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger is more than touchSlop below the down point, returning true
                // takes the rest of the gesture from the content; lastY restarts here so the first
                // pulled step leaves out the slop distance.
                if (canPull() && ev.getY() - downY > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                // Reached when no child took the down; claiming it only when a pull is possible
                // lets this view get the moves that follow.
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canPull() && ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Example: lastY 100 and y 140 give dy 20, so offset 50 becomes 70; moving
                    // back up lowers offset but never below 0.
                    float dy = (ev.getY() - lastY) * DRAG_RATE;
                    lastY = ev.getY();
                    setOffset(Math.max(0, offset + (int) dy), false, dy > 0);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }

    private void release() {
        if (header instanceof PullStateListener) {
            ((PullStateListener) header).onPullEnd();
        }
        // Letting go at or past the header's full height refreshes: with a 120 px header, offset
        // 130 refreshes and 90 springs back; a zero-height header never refreshes.
        if (offset >= headerHeight() && headerHeight() > 0) {
            startRefresh();
        } else {
            if (header instanceof SwipeProgressListener) {
                ((SwipeProgressListener) header).onSwipeCanceled();
            }
            animateTo(0);
        }
    }

    private void startRefresh() {
        // Set first so canPull turns false while the header opens; the listener is told as the
        // opening animation begins, not after it.
        refreshing = true;
        if (header instanceof RefreshHeader) {
            ((RefreshHeader) header).onRefreshing();
        }
        if (header instanceof SwipeDeleteListener) {
            ((SwipeDeleteListener) header).onDelete();
        }
        animateTo(headerHeight());
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private void animateTo(int to) {
        // Listeners are removed before cancel because cancelling a ValueAnimator also fires
        // onAnimationEnd, which would report the old target.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, to);
        animator.setDuration(ANIMATION_MILLIS);
        animator.addUpdateListener(a -> setOffset((Integer) a.getAnimatedValue(), true, false));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Reaching 0 with no refresh means fully closed; any other end, such as opening to
                // the header's height, counts as opened.
                if (to == 0 && !refreshing) {
                    onBackAtTop();
                } else if (header instanceof SwipeProgressListener) {
                    ((SwipeProgressListener) header).onSwipeOpened();
                }
            }
        });
        animator.start();
    }

    private void onBackAtTop() {
        if (header instanceof RefreshHeader) {
            ((RefreshHeader) header).onRefreshReset();
        }
        if (header instanceof PullStateListener) {
            ((PullStateListener) header).onScrollIdle();
        }
        if (header instanceof SwipeProgressListener) {
            ((SwipeProgressListener) header).onSwipeDeleted();
            ((SwipeProgressListener) header).onSwipeClosed();
        }
    }

    private void setOffset(int offset, boolean byLayout, boolean down) {
        // Finger and animation steps both pass through here; the progress listener's last argument
        // is true whenever no drag is in progress, and requestLayout makes onLayout apply the new
        // offset.
        this.offset = offset;
        if (header instanceof PullStateListener) {
            ((PullStateListener) header).onPullMove(offset, byLayout, down);
        }
        if (header instanceof SwipeProgressListener) {
            ((SwipeProgressListener) header).onPositionChanged(offset, byLayout, !dragging);
        }
        requestLayout();
    }
}
