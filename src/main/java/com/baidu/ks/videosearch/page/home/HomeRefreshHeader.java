/*
 * Drives a Lottie pull-to-refresh header through three states. While dragging, onPullMove turns
 * the pull offset into animation progress. onRefreshing swaps in a looping loading animation, and
 * onRefreshReset restores the pull animation at frame 0. startLoadingAnimation sets the refreshing
 * flag and resetPullState clears it; while it is set, pull moves are ignored. showTips can replace
 * the animation with a text message that animates in.
 */
package com.baidu.ks.videosearch.page.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.swipelayout.PullStateListener;
import com.baidu.ks.videosearch.page.common.swipelayout.RefreshHeader;

public class HomeRefreshHeader extends LinearLayout implements RefreshHeader, PullStateListener {
    private LinearLayout contentLayout;
    private TextView tipsView;
    private LottieAnimationView animationView;

    private int pullDistance; // 下拉距离50dp
    /**
     * Package-visible; set by startLoadingAnimation and cleared by resetPullState.
     */
    boolean refreshing = false; //正在刷新标识

    private Context context;

    public HomeRefreshHeader(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public HomeRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public HomeRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // With a non-null root, inflate attaches the layout to this header and returns the root,
        // so contentLayout is this view itself.
        contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_home_refresh_header, this);
        pullDistance = DensityUtils.dp2px(context, 50.0f);
        animationView = (LottieAnimationView) contentLayout.findViewById(R.id.loading_anim_view);
        tipsView = (TextView) contentLayout.findViewById(R.id.tv_tips);
    }

    @Override
    public void onPullMove(int offset, boolean subOffset, boolean isPullDown) {
        // Returns early when subOffset is true or a refresh is running, so drags cannot override
        // the loading animation.
        if (subOffset || refreshing) {
            return;
        }

        // 小于 20 dp 不做处理
        int proPullDistance = offset - DensityUtils.dp2px(context, 20.0f);
        if (proPullDistance < 0) {
            return;
        }
        // Progress is the pull beyond 20 dp, divided by 50 dp. A pull of 45 dp gives 25/50 = 0.5;
        // a pull of 80 dp gives 1.2, which is clamped to 1.
        float progress = proPullDistance * 1.0f / pullDistance;
        // 显示lottie的下拉进度
        setPullProgress(progress > 1 ? 1 : progress);
    }

    @Override
    public void onRefreshing() {
        startLoadingAnimation();
    }

    @Override
    public void onRefreshReset() {
        resetPullState();
    }

    @Override
    public void onPullEnd() {

    }

    @Override
    public void onScrollIdle() {

    }

    @Override
    public void onRefreshEnd() {

    }

    /**
     * 重置下拉状态
     */
    private void resetPullState() {
        refreshing = false;
        animationView.setVisibility(View.VISIBLE);
        // Stops the looping loading animation before the pull animation is loaded. Setting
        // progress 0 starts the next drag from the first frame.
        animationView.cancelAnimation();
        animationView.setAnimation("pull_anim.json");
        animationView.loop(false);
        animationView.setProgress(0);
        tipsView.setVisibility(View.GONE);
    }

    /**
     * 下拉的进度[0-1]
     */
    private void setPullProgress(float progress) {
        // Repeats onPullMove's refreshing check for any other caller.
        if (!refreshing) {
            animationView.setProgress(progress);
        }
    }

    /**
     * 开始刷新动画
     */
    private void startLoadingAnimation() {
        refreshing = true;
        animationView.setVisibility(View.VISIBLE);
        animationView.setAnimation("loading_anim.json");
        // Plays the loading animation at one and a half times normal speed, looping until
        // resetPullState cancels it.
        animationView.setSpeed(1.5f);
        animationView.loop(true);
        animationView.playAnimation();
    }

    /**
     * 展示文案提示
     */
    public void showTips(String tips, Animation.AnimationListener listener) {
        // 隐藏动效
        animationView.setVisibility(View.GONE);
        tipsView.setText(tips);
        Animation tipAnim = AnimationUtils.loadAnimation(context, R.anim.home_header_tips_in);
        tipAnim.setAnimationListener(listener);
        tipsView.startAnimation(tipAnim);
        tipsView.setVisibility(View.VISIBLE);
    }
}
