/*
 * Builds the home spotlight card from a layout: a gradient background, badge and title text, an
 * image animation that hands off to an end view, and a looping Lottie spark overlay. Tapping
 * anywhere logs a stat and opens the VIP page. setData fills the text and colors and sends the
 * image list to whichever animation view is showing. Callbacks from the image animation swap the
 * views, toggle the overlay and are passed on to the listener given to setOnAnimListener.
 */
package com.baidu.ks.videosearch.page.home.spotlight;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.ks.network.HomeV2Spotlight;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.home.spotlight.anim.AnimEndView;
import com.baidu.ks.videosearch.page.home.spotlight.anim.AnimView;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.videosearch.page.vip.VipActivity;

import java.util.Collections;

public class SpotlightView extends ConstraintLayout {

    private Context context;
    private GradientBgView bgView;
    private AnimView animView;
    private AnimEndView animEndView;
    private LottieAnimationView sparkAnimView;
    private TextView badgeView;
    private TextView titleView;
    private HomeV2Spotlight spotlightData;
    private AnimView.AnimStateListener animListener;

    public SpotlightView(Context context) {
        this(context, null);
    }

    /**
     * The attribute constructors are private, so the card can only be built in code through the
     * one-argument constructor.
     */
    private SpotlightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private SpotlightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_home_spotlight, this);
        badgeView = findViewById(R.id.tv_badge);
        titleView = findViewById(R.id.tv_title);
        bgView = findViewById(R.id.img_bg);
        animView = findViewById(R.id.anim_view);
        animEndView = findViewById(R.id.anim_end_view);
        sparkAnimView = findViewById(R.id.spark_anim_view);

        // The card starts with the image animation showing and the end view hidden; setData relies
        // on these visibilities to choose a target.
        animView.setEndView(animEndView);
        animEndView.hide();
        animView.setVisibility(VISIBLE);

        setOnClickListener(this::onVipClick);

        initSpark();
        // animListener must be set through setOnAnimListener before the animation starts or
        // pauses, since both callbacks call it without a null check.
        animView.setOnAnimListener(new AnimView.AnimStateListener() {
            @Override
            public void onStart() {
                // The visibility check makes the hand-off run once: afterwards animView is
                // invisible, so later starts are ignored.
                if (animView.getVisibility() == VISIBLE) {
                    animEndView.show();
                    animView.setVisibility(INVISIBLE);
                    hideSpark();
                    animListener.onStart();
                }
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onPause() {
                if (animView.getVisibility() == VISIBLE) {
                    animListener.onPause();
                    showSpark();
                }
            }
        });
    }

    private void onVipClick(View view) {
        KSStat.onHomeVipClick();
        VipActivity.start(getContext());
    }

    private void initSpark() {
        sparkAnimView.setVisibility(GONE);
        sparkAnimView.loop(true);
        // The scale is the inverse of screen density, e.g. 0.5 at density 2.
        float factor = 1.0F / DensityUtils.getDensity(context);
        sparkAnimView.setScale(factor);
    }

    private void showSpark() {
        sparkAnimView.setVisibility(VISIBLE);
        sparkAnimView.playAnimation();
    }

    private void hideSpark() {
        sparkAnimView.cancelAnimation();
        sparkAnimView.setVisibility(GONE);
    }

    public boolean hasData() {
        return spotlightData != null;
    }

    public void setData(HomeV2Spotlight spotlight) {
        spotlightData = spotlight;
        if (spotlight.isShowVip) {
            badgeView.setText(context.getString(R.string.vip) + spotlight.badge);
        } else {
            badgeView.setText(spotlight.badge);
        }
        titleView.setText(spotlight.title);

        // Colors change only when both are present and parse; otherwise the previous gradient
        // stays.
        if (!TextUtils.isEmpty(spotlight.bgColor1) && !TextUtils.isEmpty(spotlight.bgColor2)) {
            try {
                bgView.setColors(Color.parseColor(spotlight.bgColor1), Color.parseColor(spotlight.bgColor2));
            } catch (IllegalArgumentException e) {
                // Keep the current background when a color cannot be parsed.
            }
        }
        // The swap happens in place on the caller's list, so passing the same list again swaps it
        // back.
        if (spotlight.imageList != null && spotlight.imageList.size() >= 2) {
            // switch pos 0 & 1
            Collections.swap(spotlight.imageList, 0, 1);
        }

        // The image animation gets images only while it has none; otherwise they go to the end
        // view, and only when that view is showing.
        if (animView.getVisibility() == VISIBLE && !animView.hasData()) {
            if (spotlight.imageList != null && spotlight.imageList.size() > 0) {
                animView.setData(spotlight.imageList);
            }
        } else if (animEndView.isVisibleNow()) {
            // After the swap, images are taken in order 0, 2, 1. An input [A, B, C, D] becomes [B,
            // A, C, D] and loads B, C, A. Fewer than four images leave the end view as it was.
            if (spotlight.imageList != null && spotlight.imageList.size() > 3) {
                animEndView.loadImages(
                        spotlight.imageList.get(0).url,
                        spotlight.imageList.get(2).url,
                        spotlight.imageList.get(1).url
                );
            }
        }
    }

    public boolean isAnimating() {
        return animView != null && animView.isAnimRunning();
    }

    public void finishAnim() {
        if (animView != null) {
            animView.finishAnim();
        }

    }

    public void setGuideViewVisibility(boolean visibility) {
        animView.setGuideViewVisibility(visibility);
    }

    public void setOnAnimListener(AnimView.AnimStateListener animListener) {
        this.animListener = animListener;
    }
}
