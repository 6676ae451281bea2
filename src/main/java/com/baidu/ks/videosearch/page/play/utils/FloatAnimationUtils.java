package com.baidu.ks.videosearch.page.play.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.baidu.ks.util.StatusBarUtils;
import com.baidu.ks.util.ScreenUtils;
import com.baidu.ks.videosearch.R;

/**
 * 播放器进入/退出动画.
 */
public class FloatAnimationUtils {

    private static final long SHOW_DURATION_MS = 250;
    private static final long HIDE_DURATION_MS = 200;

    /**
     * Computed once and then reused for the rest of the process. 0 means "not computed yet", so a
     * real result of 0 would be recomputed on every call.
     */
    private static int cachedOffset = 0;

    /**
     * 播放器进入动画.
     *
     * @param activity {@link Activity}
     * @param target   {@link View} in {@link Activity}
     * @return {@link AnimatorSet}
     */
    public static AnimatorSet createShowAnimator(Activity activity, View target) {
        // Callers get null, not an empty set, for a null activity or view.
        if (activity == null || target == null) {
            return null;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // The set's duration applies to its child animators, so 250ms governs the slide.
        animatorSet.setDuration(SHOW_DURATION_MS);
        // The enter animation slides from the offset up to 0; the hide animator runs the same path
        // in reverse.
        ObjectAnimator objectAnimator = createTranslateAnimator(target,
                getTranslationOffset(activity), getBaseOffset(activity));
        if (objectAnimator != null) {
            animatorSet.playTogether(objectAnimator);
        }
        // 减速插值器
        animatorSet.setInterpolator(new DecelerateInterpolator());
        return animatorSet;
    }

    /**
     * 播放器退出动画.
     *
     * @param activity {@link Activity}
     * @param target   {@link View} in {@link Activity}
     * @return {@link AnimatorSet}
     */
    public static AnimatorSet createHideAnimator(Activity activity, View target) {
        if (activity == null || target == null) {
            return null;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(HIDE_DURATION_MS);
        ObjectAnimator objectAnimator = createTranslateAnimator(target,
                getBaseOffset(activity), getTranslationOffset(activity));
        if (objectAnimator != null) {
            animatorSet.playTogether(objectAnimator);
        }
        // 减速插值器
        animatorSet.setInterpolator(new DecelerateInterpolator());
        return animatorSet;
    }

    /**
     * 创建播放器（通过translationY）的动画效果
     *
     * @param target {@link View}
     * @param from   起始位置
     * @param to     终点位置
     * @return {@link ObjectAnimator}
     */
    private static ObjectAnimator createTranslateAnimator(View target, int from, int to) {
        return ObjectAnimator.ofFloat(target, "translationY", from, to);
    }

    /**
     * @param context {@link Context}
     * @return 进入动画的起始TranslationY（退出动画的终点）
     */
    private static int getTranslationOffset(Context context) {
        if (cachedOffset == 0) {
            // Screen height minus player height plus status bar height. For example, 1920 - 600 +
            // 60 starts the player 1380px below its resting place. The int cast drops any
            // fractional pixel.
            cachedOffset = (int) (ScreenUtils.getScreenHeight(context)
                    - context.getResources().getDimension(R.dimen.default_player_height)
                    + StatusBarUtils.getStatusBarHeight(context));
        }
        return cachedOffset;
    }

    /**
     * @param context {@link Context}
     * @return 进入动画的终点TranslationY（退出动画的起点）
     */
    private static int getBaseOffset(Context context) {
        // Resting position: no translation.
        return 0;
    }
}
