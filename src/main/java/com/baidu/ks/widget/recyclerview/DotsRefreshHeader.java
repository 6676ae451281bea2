/*
 * Pull-to-refresh header for VSRecyclerView that grows with the drag, switches to loading on
 * release past its natural height, and animates three dots while loading. The height lives in the
 * header's layout params: onMove and animateTo write it, and getVisibleHeight reads it back. The
 * state goes from normal to ready while dragging, to loading on release, to done on
 * refreshComplete, and back to normal when the collapse ends. The dot timer runs only while
 * loading.
 */
package com.baidu.ks.widget.recyclerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.ks.base.ResourceIds;
import com.baidu.ks.util.DelayUtil;

import io.reactivex.disposables.Disposable;

/**
 * 下拉头
 */
public class DotsRefreshHeader implements VSRecyclerView.RefreshHeaderView {
    /**
     * Order matters: onMove and releaseAction treat any state up to STATE_READY as still dragging,
     * so a drag never changes done or loading.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_DONE = 2;
    private static final int STATE_LOADING = 3;
    private int state = STATE_NORMAL;

    /**
     * 0 means no dot is lit; 1 to 3 select the left, center and right dot.
     */
    private int dotIndex = 0;
    private Context context;
    private View headerView;
    /**
     * Natural measured height. Passing it while dragging means ready, and loading holds the header
     * at it.
     */
    public int headerHeight;
    public VSRecyclerView.RefreshListener refreshListener;
    private View dotLeft;
    private View  dotCenter;
    private View  dotRight;
    /**
     * Interval ticks from startDotTimer, kept so stopDotTimer can cancel them.
     */
    private Disposable subscription;

    public DotsRefreshHeader(Context context) {
        this.context = context;
        initView(context);
    }

    /**
     * 初始化头部布局
     */
    private void initView(Context context) {
        headerView = LayoutInflater.from(context).
                inflate(ResourceIds.LayoutRes2.layout_recyclerview_refresh_vs_header, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(lp);
        headerView.setPadding(0, 0, 0, 0);
        dotLeft =headerView.findViewById(ResourceIds.IdRes2.view_point_left);
        dotCenter=  headerView.findViewById(ResourceIds.IdRes2.view_point_center);
        dotRight=  headerView.findViewById(ResourceIds.IdRes2.view_point_right);
        headerView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measured once here, so later content changes do not move the threshold.
        headerHeight = headerView.getMeasuredHeight();
    }

    /**
     * 设置高度
     */
    private void setHeaderHeight(int height) {
        if (height < 0) height = 0;
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        lp.height = height;
        headerView.setLayoutParams(lp);
    }

    @Override
    public void onMove(float deltaX, float deltaY) {
        // A third of the movement is applied, so a 90 px drag grows the header by 30 px. From zero
        // height, only a positive deltaY grows it.
        deltaY = deltaY / 3;
        if (getVisibleHeight() > 0 || deltaY > 0) {
            int newHeight = (int) deltaY + getVisibleHeight();
            setHeaderHeight(newHeight);
            if (this.state <= STATE_READY) {
                if (getVisibleHeight() > headerHeight) {
                    setState(STATE_READY);
                } else {
                    setState(STATE_NORMAL);
                }
            }
        }
    }

    @Override
    public void setState(int state) {
        // Repeated states are ignored, so a second setState(STATE_LOADING) does not start another
        // timer.
        if (state == this.state) {
            return;
        }

        // Entering loading lights no dot yet, starts the ticks and eases the header to its natural
        // height. Any other state stops the ticks and greys all dots.
        if (state == STATE_LOADING) {
            updateDots(0);
            startDotTimer();
            animateTo(headerHeight);
        } else {
            stopDotTimer();
            updateDots(0);
        }
        this.state = state;
    }

    @Override
    public boolean releaseAction() {
        // Returns true only when this release started loading. A loading header stays at
        // headerHeight; any other collapses to 0.
        boolean isLoading = false;
        int curHeight = getVisibleHeight();
        if (getVisibleHeight() > headerHeight && state <= STATE_READY) {
            setState(STATE_LOADING);
            isLoading = true;
        }
        if (state != STATE_LOADING) {
            animateTo(0);
        }

        if (state == STATE_LOADING) {
            animateTo(headerHeight);
        }
        return isLoading;
    }

    @Override
    public void refreshComplete() {
        // The ticks stop at once, and the header stays visible in STATE_DONE until onDelayDone,
        // handed to DelayUtil.delay with 300L, runs reset.
        dotIndex = 0;
        stopDotTimer();
        setState(STATE_DONE);
        DelayUtil.delay(300L, this::onDelayDone);
    }

    private void onDelayDone(Long l) throws Exception {
        reset();
    }

    @Override
    public View getHeaderView() {
        return headerView;
    }

    @Override
    public int getState() {
        return state;
    }


    @Override
    public int getVisibleHeight() {
        return headerView.getLayoutParams().height;
    }

    /**
     * 以动画方式将头部高度变为目标值
     */
    private void animateTo(int target) {
        // Animates for 400 ms from the current height, applying each frame through
        // onAnimationUpdate.
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), target);
        animator.setDuration(400).start();
        animator.addUpdateListener(this::onAnimationUpdate);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a collapse to 0 ends the cycle. The state returns to normal unless a new
                // load began meanwhile, the listener is told, and the dots are greyed.
                if (target == 0) {
                    if (state != STATE_LOADING) {
                        setState(STATE_NORMAL);
                    }

                    if (refreshListener != null) {
                        refreshListener.onHeaderReset();
                    }
                    updateDots(0);
                }
            }
        });
        animator.start();
    }

    private void onAnimationUpdate(ValueAnimator animation) {
        setHeaderHeight((Integer) animation.getAnimatedValue());
    }

    private void reset() {
        animateTo(0);
    }

    private void updateDots(int index) {
        // All dots are greyed first, so at most one is red. Index 0, or any value outside 1 to 3,
        // leaves all three grey.
        dotLeft.setBackground(context.getResources().
                getDrawable(ResourceIds.DrawableRes2.bg_recyclerview_refresh_header_grey));
        dotCenter.setBackground(context.getResources().
                getDrawable(ResourceIds.DrawableRes2.bg_recyclerview_refresh_header_grey));
        dotRight.setBackground(context.getResources().
                getDrawable(ResourceIds.DrawableRes2.bg_recyclerview_refresh_header_grey));
        switch (index) {
            case 1:
                dotLeft.setBackground(context.getResources().
                        getDrawable(ResourceIds.DrawableRes2.bg_recyclerview_refresh_header_red));
                break;
            case 2:
                dotCenter.setBackground(context.getResources().
                        getDrawable(ResourceIds.DrawableRes2.bg_recyclerview_refresh_header_red));
                break;
            case 3:
                dotRight.setBackground(context.getResources().
                        getDrawable(ResourceIds.DrawableRes2.bg_recyclerview_refresh_header_red));
                break;
            default:
                break;
        }
    }

    private void startDotTimer() {
        subscription = DelayUtil.interval(300L, this::onDotTick);
    }

    private void onDotTick(Long l) throws Exception {
        // Cycles 1, 2, 3, 1, so the red dot moves left, center, right and starts over; 0 is only
        // the starting value.
        switch (dotIndex) {
            case 0:
                dotIndex = 1;
                break;
            case 1:
                dotIndex = 2;
                break;
            case 2:
                dotIndex = 3;
                break;
            case 3:
                dotIndex = 1;
                break;
            default:
                break;
        }
        updateDots(dotIndex);
    }

    private void stopDotTimer() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    @Override
    public void setRefreshListener(VSRecyclerView.RefreshListener listener) {
        this.refreshListener = listener;
    }
}
