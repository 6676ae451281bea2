/*
 * Pull-to-refresh header for VSRecyclerView with the same drag, release and collapse flow as the
 * dots header, but with plain integer states and no content animation. Its height is kept in the
 * layout params: it starts at 0, grows with the drag, eases to the natural height while refreshing
 * and collapses on completion.
 */
package com.baidu.ks.widget.recyclerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.ks.base.ResourceIds;

/**
 * 下拉头
 */
public class LoadingHeader implements VSRecyclerView.RefreshHeaderView {
    // 0：默认，1：松手可刷新，2：刷新完成，3：刷新中
    private int state = 0;
    private LinearLayout headerView;
    public int headerHeight;
    public VSRecyclerView.RefreshListener refreshListener;

    public LoadingHeader(Context context) {
        initView(context);
    }

    /**
     * 初始化头部布局
     */
    private void initView(Context context) {
        headerView = (LinearLayout) LayoutInflater.from(context).
                inflate(ResourceIds.LayoutRes2.layout_recyclerview_refresh_header, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(lp);
        headerView.setPadding(0, 0, 0, 0);
        headerView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerHeight = headerView.getMeasuredHeight();
        // Starts collapsed; headerHeight keeps the measured natural height, used as both the ready
        // threshold and the loading height.
        setHeight(0);
    }

    @Override
    public void onMove(float deltaX, float deltaY) {
        // Only a third of the drag is applied. From zero height, only a positive deltaY grows the
        // header, and states 2 and 3 are left alone.
        deltaY = deltaY / 3;
        if (getVisibleHeight() > 0 || deltaY > 0) {
            int newHeight = (int) deltaY + getVisibleHeight();
            setHeight(newHeight);
            if (this.state <= 1) {
                if (getVisibleHeight() > headerHeight) {
                    setState(1);
                } else {
                    setState(0);
                }
            }
        }
    }

    @Override
    public boolean releaseAction() {
        boolean isLoading = false;
        int curHeight = getVisibleHeight();
        // Returns true only when this release started a refresh. A refreshing header stays at
        // headerHeight; any other shrinks to 0.
        if (getVisibleHeight() > headerHeight && state <= 1) {
            setState(3);
            isLoading = true;
        }
        if (state != 3) {
            animateTo(0);
        }

        if (state == 3) {
            animateTo(headerHeight);
        }
        return isLoading;
    }

    @Override
    public void refreshComplete() {
        // No delay here: the header starts collapsing as soon as the refresh is reported complete.
        setState(2);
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
    public void setState(int state) {
        // A repeated state is ignored. Only entering 3 animates; other states just record the
        // value.
        if (state == this.state) {
            return;
        }
        if (state == 3) {
            animateTo(headerHeight);
        }
        this.state = state;
    }

    @Override
    public int getVisibleHeight() {
        return headerView.getLayoutParams().height;
    }

    /**
     * 收回头部视图
     */
    public void reset() {
        animateTo(0);
    }

    /**
     * 以动画方式将头部高度变为目标值
     */
    private void animateTo(int target) {
        // Animates for 400 ms from the current height, and onAnimationUpdate applies each frame.
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), target);
        animator.setDuration(400).start();
        animator.addUpdateListener(this::onAnimationUpdate);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After a collapse to 0, the state becomes 0 unless a refresh began meanwhile, and
                // the listener gets onHeaderReset.
                if (target == 0) {
                    if (state != 3) {
                        setState(0);
                    }
                    if (refreshListener != null) {
                        refreshListener.onHeaderReset();
                    }
                }
            }
        });
        animator.start();
    }

    private void onAnimationUpdate(ValueAnimator animation) {
        setHeight((Integer) animation.getAnimatedValue());
    }

    /**
     * 设置高度
     */
    public void setHeight(int height) {
        // A negative height, from a negative drag, is clamped to 0.
        if (height < 0) height = 0;
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        lp.height = height;
        headerView.setLayoutParams(lp);
    }

    @Override
    public void setRefreshListener(VSRecyclerView.RefreshListener listener) {
        this.refreshListener = listener;
    }
}
