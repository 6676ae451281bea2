/*
 * Pull-to-refresh header whose visible size is its layout height, which starts at zero. onPull
 * grows it, and onRelease settles it either at its measured natural height while refreshing or
 * back at zero. The state field moves between 0 normal, 1 release to refresh, 3 refreshing and 2
 * done. A pull past headerHeight turns 0 into 1, and a release past it sets 3 and returns true so
 * the caller loads data. refreshComplete sets the done state and collapses the header with a 400
 * ms animation; when any collapse to zero ends, the state goes back to 0 unless it is refreshing,
 * and the refresh listener is called.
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

import com.baidu.ks.base.R;

public class RefreshHeader implements VSRecyclerView.PullHeader {

    private LinearLayout headerView;
    // 0 normal, 1 release to refresh, 2 done, 3 refreshing
    private int state = 0;
    public VSRecyclerView.OnRefreshListener refreshListener;
    /**
     * Natural height, measured once at init; it is both the release-to-refresh threshold and the
     * height held while refreshing.
     */
    public int headerHeight;

    public RefreshHeader(Context context) {
        initView(context);
    }

    /**
     * init header view
     */
    private void initView(Context context) {
        headerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_recyclerview_refresh_header, null);
        headerView.setPadding(0, 0, 0, 0);
        // The header is measured before its height is forced to zero, so headerHeight holds the
        // height of its wrapped content.
        headerView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerHeight = headerView.getMeasuredHeight();
        // A starting height of zero keeps the header hidden until it is pulled.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        headerView.setLayoutParams(layoutParams);
    }

    @Override
    public void onPull(float mPreviousY, float mCurrentY) {
        // Only a third of mCurrentY is applied, so a value of 60 adds 20 pixels; mPreviousY is not
        // read.
        float difY = mCurrentY / 3.0f;
        // header already visible or pulling down
        if (getHeaderHeight() > 0 || difY > 0) {
            // A negative value shrinks the header, and setHeaderHeight stops it at zero.
            setHeaderHeight(getHeaderHeight() + (int) difY);
            // States 2 and 3 are left alone while pulling, so a running refresh is not reset to
            // normal.
            if (state <= 1) {
                if (getHeaderHeight() > headerHeight) {
                    setState(1);
                } else {
                    setState(0);
                }
            }
        }
    }

    @Override
    public boolean onRelease() {
        int visibleHeight = getHeaderHeight();
        boolean loadData = false;
        if (getHeaderHeight() > headerHeight) {//case 1: over visible height
            // Only a state below 3 starts a load, so a release during a refresh returns false.
            if (state < 3) {
                setState(3);
                loadData = true;
            }
        }

        // Below the threshold the header collapses to zero; a refreshing header goes back to
        // headerHeight.
        if (state != 3) {
            animateHeight(0);
        }
        if (state == 3) {
            animateHeight(headerHeight);
        }
        return loadData;
    }

    @Override
    public void refreshComplete() {
        setState(2);
        reset();
    }

    @Override
    public View getView() {
        return headerView;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setState(int state) {
        // Repeated calls with the same state are ignored, so the animation to headerHeight starts
        // only on the first change into state 3.
        if (state == this.state) {
            return;
        }

        if (state == 3) {
            animateHeight(headerHeight);
        }
        this.state = state;
    }

    @Override
    public int getHeaderHeight() {
        return headerView.getLayoutParams().height;
    }

    /**
     * Collapses the header with animation
     */
    public void reset() {
        animateHeight(0);
    }

    /**
     * Animates the header to the given height
     * @param toHeight to header height
     */
    private void animateHeight(final int toHeight) {
        // No animator starts when the header is already at the target, so in that case the end
        // callback and its listener call do not run.
        if (getHeaderHeight() == toHeight) return;
        ValueAnimator animator = ValueAnimator.ofInt(getHeaderHeight(), toHeight);
        animator.setDuration(400);
        animator.addUpdateListener(this::onAnimationUpdate);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a collapse to zero resets the state and calls the listener; an animation up
                // to headerHeight ends without either.
                if (toHeight == 0) {
                    if (state!=3) {
                        setState(0);
                    }
                    if(refreshListener!=null){
                        refreshListener.onRefresh();
                    }
                }

            }
        });
        animator.start();
    }

    private void onAnimationUpdate(ValueAnimator animation) {
        setHeaderHeight((Integer) animation.getAnimatedValue());
    }

    /**
     * change Header height
     *
     * @param height  Header height
     */
    public void setHeaderHeight(int height) {
        // Negative heights are clamped to zero, so pulling up past the top cannot give a negative
        // layout height.
        if (height < 0) {
            height = 0;
        }
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        lp.height = height;
        headerView.setLayoutParams(lp);
    }

    @Override
    public void setRefreshListener(VSRecyclerView.OnRefreshListener listener) {
        this.refreshListener = listener;
    }
}
