/*
 * A pull-to-refresh header that drives a Lottie animation from swipe callbacks. During a user
 * drag, onPositionChanged maps the distance past a 20dp dead zone to 0..1 progress of the pull
 * animation. onDelete switches to a looping loading animation and sets the loading flag, which
 * freezes pull progress. onSwipeDeleted restores the pull animation at frame zero and clears the
 * flag. The header height used for scaling is measured only once, at construction.
 */
package com.baidu.ks.videosearch.page.topic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.swipelayout.SwipeDeleteListener;
import com.baidu.ks.videosearch.page.common.swipelayout.SwipeProgressListener;

public class TopicRefreshHeader extends LinearLayout implements SwipeDeleteListener,
        SwipeProgressListener {

    private LottieAnimationView animationView;
    /**
     * True while the looping loading animation plays. It blocks setPullProgress so drag events
     * cannot scrub it.
     */
    boolean loading = false;

    private LinearLayout headerView;
    private int measuredHeight;
    private int triggerOffset;

    private Context context;

    public TopicRefreshHeader(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public TopicRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public TopicRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        headerView = (LinearLayout) View.inflate(context, R.layout.layout_topic_refresh_header, null);
        // Measured here once because onPositionChanged scales the drag distance by this height.
        headerView.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        measuredHeight = headerView.getMeasuredHeight();
        triggerOffset = DensityUtils.dpToPx(context, 20.0f);
        animationView = (LottieAnimationView) headerView.findViewById(R.id.loading_anim_view);
        headerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(headerView);
    }

    @Override
    public void onSwipeOpened() {
    }

    @Override
    public void onSwipeClosed() {
    }

    @Override
    public void onDelete() {
        startLoadingAnimation();
    }

    @Override
    public void onPositionChanged(int position, boolean automaticSwipe, boolean released) {
        // Position changes flagged as automaticSwipe are ignored, so only user drags move the pull
        // animation.
        if (!automaticSwipe) {
            int realPosition = position - triggerOffset;
            if (realPosition >= 0) {
                // Example: with triggerOffset 60px and measuredHeight 180px, position 120 gives
                // 60/120 = 0.5. Position 240 gives 1.5, which is clamped to 1.
                float progress = (float) realPosition / (measuredHeight - triggerOffset);
                if (progress > 1.0f) {
                    progress = 1.0f;
                }
                setPullProgress(progress);
            }
        }
    }

    @Override
    public void onSwipeCanceled() {
    }

    @Override
    public void onSwipeDeleted() {
        resetHeader();
    }

    private void resetHeader() {
        loading = false;
        animationView.setVisibility(View.VISIBLE);
        animationView.cancelAnimation();
        // Reloads the pull animation that startLoadingAnimation replaced. Looping is off so
        // setProgress shows a fixed frame.
        animationView.setAnimation("pull_anim.json");
        animationView.loop(false);
        animationView.setProgress(0f);
    }

    private void setPullProgress(float progress) {
        if (!loading) {
            animationView.setProgress(progress);
        }
    }

    private void startLoadingAnimation() {
        loading = true;
        animationView.setVisibility(View.VISIBLE);
        animationView.setAnimation("loading_anim.json");
        // The loading animation plays at one and a half times normal speed and loops until
        // resetHeader cancels it.
        animationView.setSpeed(1.5f);
        animationView.loop(true);
        animationView.playAnimation();
    }
}
