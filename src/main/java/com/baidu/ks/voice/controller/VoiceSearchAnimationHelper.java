/*
 * Builds the enter and exit animation sets for the voice view. Each set slides the view on
 * translationY between its rest position and an offset of 37% of the screen height, fades the dim
 * view, and feeds a 0 to 127 value to the status bar, all played together. Show sets decelerate
 * and hide sets accelerate. Both builders return null when the activity or voice view is null.
 */
package com.baidu.ks.voice.controller;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.baidu.ks.util.StatusBarUtils;
import com.baidu.ks.voice.utils.NetUtils;

/**
 * 语音动画帮助类
 */

public class VoiceSearchAnimationHelper {
    private static final String TAG = "VoiceSearchAnimationHelper";

    /**
     * Show duration; SHORT_DURATION replaces it when voiceFrom is 10, while hide sets use
     * HIDE_DURATION.
     */
    private static final long DEFAULT_DURATION = 250;

    private static final long SHORT_DURATION = 150;

    private static final long ALT_DURATION = 250;

    private static final long HIDE_DURATION = 200;


    public static AnimatorSet createShowAnimator(final Activity activity, final int voiceFrom,
                                                 final View voiceView, View dim, final int startStatusBarColor, final int endStatusBarColor) {
        if (activity == null || voiceView == null) {
            return null;
        }
        long durationTime = DEFAULT_DURATION;
        // 唤醒来源使用较短的动画时长
        if (voiceFrom == 10) {
            durationTime = SHORT_DURATION;
        }
        final AnimatorSet animatorSet = new AnimatorSet();
        // A duration and interpolator set on the AnimatorSet apply to every child animation,
        // overriding the children's own values.
        animatorSet.setDuration(durationTime);

        // Show slides the view up into place, e.g. on a 2000-pixel-high screen from 740 px below
        // its rest position to 0.
        ObjectAnimator voiceViewAnimator =
            createTranslationAnimator(activity, voiceView, getTranslationOffset(activity), getZeroOffset(activity));

        ObjectAnimator dimAnimator = createAlphaAnimator(activity, dim, voiceFrom, 0, 1);

        // On each frame, the animated int, rising from 0 to 127, is passed as the last argument to
        // setStatusBarColor.
        ValueAnimator statusBarAnimator = ValueAnimator.ofInt(0, 127);

        if (statusBarAnimator != null) {
            statusBarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();

                    StatusBarUtils.setStatusBarColor(activity, -1, value);

                }
            });
            // Each playTogether call adds its animator to the set, so all three start at the same
            // moment.
            animatorSet.playTogether(statusBarAnimator);
        }
        if (voiceViewAnimator != null) {
            animatorSet.playTogether(voiceViewAnimator);
        }
        if (dimAnimator != null) {
            animatorSet.playTogether(dimAnimator);
        }

        animatorSet.setInterpolator(new DecelerateInterpolator());
        return animatorSet;
    }

    public static AnimatorSet createHideAnimator(final Activity activity, final int voiceFrom,
                                                 final View voiceView, View dim) {
        if (activity == null || voiceView == null) {
            return null;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(HIDE_DURATION);

        // Hide reverses show: the view moves from 0 down to the offset while the dim fades from 1
        // to 0 and the status bar value falls from 127 to 0.
        ObjectAnimator voiceViewAnimator =
            createTranslationAnimator(activity, voiceView, getZeroOffset(activity), getTranslationOffset(activity));

        ObjectAnimator dimAnimator = createAlphaAnimator(activity, dim, voiceFrom, 1, 0);

        ValueAnimator statusBarAnimator = ValueAnimator.ofInt(127, 0);

        if (statusBarAnimator != null) {
            statusBarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    int value = (int) animation.getAnimatedValue();
                    StatusBarUtils.setStatusBarColor(activity, -1, value);
                }
            });
            animatorSet.playTogether(statusBarAnimator);
        }
        animatorSet.playTogether(voiceViewAnimator);
        if (dimAnimator != null) {
            animatorSet.playTogether(dimAnimator);
        }

        animatorSet.setInterpolator(new AccelerateInterpolator());
        return animatorSet;
    }

    private static ObjectAnimator createTranslationAnimator(Context context, final View voiceView,
                                                            int start, int end) {
        return ObjectAnimator.ofFloat(voiceView, "translationY", start, end);
    }

    public static ObjectAnimator createAlphaAnimator(Context context, View dim, int voiceFrom,
                                                     float start, float end) {
        return ObjectAnimator.ofFloat(dim, "alpha", start, end);
    }

    private static final float TRANSLATE_RATIO = 0.37f;

    /**
     * Zero means not yet computed: the first call stores the screen height times 0.37, truncated
     * (e.g. 1920 gives 710), and later calls reuse it for any context.
     */
    private static int cachedOffset;

    private static int getTranslationOffset(Context context) {
        if (cachedOffset == 0) {
            cachedOffset = (int) (NetUtils.getScreenHeight(context) * TRANSLATE_RATIO);
        }
        return cachedOffset;
    }

    private static int getZeroOffset(final Context context) {
        return 0;
    }
}
