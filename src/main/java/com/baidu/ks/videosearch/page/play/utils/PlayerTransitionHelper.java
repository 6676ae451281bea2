/*
 * Resizes the player container between an expanded state that fills the content area and a
 * collapsed strip, either following a vertical drag or as a timed animation, and resizes the
 * player, navigation bar and divider line to match. dispatchTouch handles a drag: DOWN computes
 * the dimensions, MOVE sets heights directly, and UP picks a direction and hands off to
 * runAnimation. animateSwitch starts the same animation without a gesture. Both paths end in
 * applyLayout, which sizes and shifts the container and then calls applyPlayerSize for the player,
 * bar and line. All dimensions and the small-view flag are static, so every caller shares them,
 * and a drag relies on DOWN having set them first.
 */
package com.baidu.ks.videosearch.page.play.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.ks.library.ksplayer.KsPlayer;
import com.baidu.ks.library.ksplayer.utils.PlayerUtils;
import com.baidu.ks.util.StatusBarUtils;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.util.DeviceChecker;

/**
 * 打开播放页的播放器变换动画
 */
public class PlayerTransitionHelper {

    /**
     * 横竖转换动画时间
     */
    private static final int ANIM_DURATION = 300;

    /**
     * 播放窗最小高度
     */
    private static int minHeight;

    /**
     * 播放窗最大高度
     */
    private static int maxHeight;

    /**
     * 播放窗最小宽度
     */
    private static int minWidth;

    /**
     * 是否显示小窗
     */
    private static boolean smallViewShown = false;

    /**
     * 播放器平移偏移值
     */
    private static int translationOffset;

    /**
     * 偏移值是否被修改过
     */
    private static boolean translationOverridden = false;

    /**
     * 为动效计算尺寸
     * 例如播放窗最小高度、最大高度等
     *
     * @param targetView 把view作为动画的标识
     */
    private static void initDimens(View targetView) {
        if (targetView == null) {
            return;
        }
        // Dimensions are recomputed on each call, so a rotation or content resize between gestures
        // is picked up; translationOffset keeps its 9dp default only until setTranslationOffset is
        // called.
        minHeight = DensityUtils.dpToPx(targetView.getContext(), 55);
        if (!translationOverridden) {
            translationOffset = DensityUtils.dpToPx(targetView.getContext(), 9);
        }
        // 获取activity content高度为最大高度
        maxHeight = getContentSize(targetView);
        minWidth = DensityUtils.dpToPx(targetView.getContext(), 120);
    }

    /**
     * The override flag is never cleared, so after this call initDimens keeps this value for every
     * later transition.
     */
    public static void setTranslationOffset(int translationOffset) {
        PlayerTransitionHelper.translationOffset = translationOffset;
        translationOverridden = true;
    }

    /**
     * 滑动播放窗变换尺寸
     *
     * @param playerView        播放器
     * @param navigationBar     导航栏
     * @param navigationBarLine 横竖分界线
     * @param value             移动距离
     * @param action            touch事件
     */
    public static void dispatchTouch(final KsPlayer playerView, final ViewGroup navigationBar,
                                     final FrameLayout navigationBarLine, final float value,
                                     final int action, final boolean flagTransition,
                                     final float yVelocity, final TransitionCallback callback) {
        // The view that gets resized is the parent of the player's inner view, not the KsPlayer
        // itself; if there is no such parent, nothing happens.
        final View targetView = PlayerUtils.getParentView(PlayerUtils.getPlayerView(playerView));
        if (targetView == null) {
            return;
        }
        int totalHeight = targetView.getHeight();
        if (action == MotionEvent.ACTION_DOWN) {
            // Dimensions are refreshed only on DOWN, so MOVE and UP use the values from the latest
            // DOWN or from an earlier animateSwitch.
            initDimens(playerView);
        }
        // Measures how far the current height lies across the span from minHeight to maxHeight,
        // capped at 1 but not floored; e.g. minHeight 165, maxHeight 2000 and height 1000 give 835
        // / 1835 ≈ 0.455.
        float fraction = (float) (totalHeight - minHeight) / (float) (maxHeight - minHeight);
        fraction = (fraction > 1.0f) ? 1.0f : fraction;
        // On MOVE the layout follows the finger: the drag distance is subtracted from the current
        // height and clamped. Fraction still reflects the height before this step.
        if (action == MotionEvent.ACTION_MOVE) {
            // layout变动指向手指位置，值anim
            int layoutHeight = (int) (totalHeight - value);
            // The height is clamped to the minimum; reaching maxHeight gives -1 (MATCH_PARENT), so
            // the container fills its parent.
            if (layoutHeight < minHeight) {
                layoutHeight = minHeight;
            } else if (layoutHeight >= maxHeight) {
                layoutHeight = -1;
            }
            applyLayout(playerView, navigationBar, navigationBarLine, fraction, layoutHeight);
        } else if (action == MotionEvent.ACTION_UP) {
            // 当前展开全屏的比例小于50（percent小于0.5）的情况下，展开或者闭合不完全
            boolean flagNormal = fraction < 0.5f;
            // A vertical velocity above 150 in magnitude counts as a fling, which can reverse the
            // choice made from the position alone.
            final boolean flagFling = Math.abs(yVelocity) > 150;
            // finalFlag true means collapse. Below half it collapses unless a fling comes with
            // flagTransition set; at half or above it expands unless a fling comes with
            // flagTransition clear. So the 0.455 example with no fling collapses.
            boolean finalFlag = flagNormal;
            if (flagNormal && flagTransition && flagFling) {
                finalFlag = false;
            } else if (!flagNormal && !flagTransition && flagFling) {
                finalFlag = true;
            }

            // The callback learns the chosen end state before the animation starts; the same value
            // is later passed to onTransitionFinished.
            if (callback != null) {
                callback.onTransitionPrepared(finalFlag);
            }
            // layout将会闭合或者展开
            runAnimation(playerView, navigationBar, navigationBarLine, maxHeight, finalFlag, fraction,
                    callback);
        }
    }

    /**
     * 开始执行尺寸动画
     *
     * @param playerView        播放器
     * @param navigationBar     导航栏
     * @param navigationBarLine 横竖分界线
     * @param flag              展开还是闭合
     * @param callback          外部扩展回调接口
     */
    public static void animateSwitch(final KsPlayer playerView, final ViewGroup navigationBar,
                                     final FrameLayout navigationBarLine, final boolean flag,
                                     final TransitionCallback callback) {
        // The target height is the larger side of the content view; zero means no Activity content
        // was reachable, and nothing is animated.
        int totalHeight = getContentSize(playerView);
        if (totalHeight > 0) {
            initDimens(playerView);
            // Collapsing starts from fully expanded (1) and expanding from collapsed (0), so the
            // animation always runs the full 300 ms.
            float fraction = flag ? 1.0f : 0;
            runAnimation(playerView, navigationBar, navigationBarLine, totalHeight, flag, fraction, callback);
        }
    }

    /**
     * 播放窗尺寸动画
     *
     * @param playerView        播放器
     * @param navigationBar     标题
     * @param navigationBarLine 横竖模式分界线
     * @param targetHeight      播放窗展开闭合的最终值
     * @param closeAnim         展开还是闭合
     * @param fraction          当前播放窗高度等于最大高度的百分比
     * @param callback          外部扩展回调接口
     */
    private static void runAnimation(final KsPlayer playerView, final ViewGroup navigationBar,
                                     final FrameLayout navigationBarLine, final int targetHeight,
                                     final boolean closeAnim, float fraction,
                                     final TransitionCallback callback) {
        final View targetView = PlayerUtils.getParentView(PlayerUtils.getPlayerView(playerView));
        // The container must itself have a parent; otherwise no animation starts and the callback
        // is never called.
        if (PlayerUtils.getParentView(targetView) == null) {
            return;
        }

        ValueAnimator animator;
        if (closeAnim) {
            animator = ValueAnimator.ofFloat(fraction, 0);
        } else {
            animator = ValueAnimator.ofFloat(fraction, 1);
        }
        animator.setTarget(targetView);
        // Duration scales with the remaining distance: collapsing from fraction 0.4 takes 120 ms,
        // and expanding from it takes 180 ms.
        int duration = closeAnim ? (int) (ANIM_DURATION * fraction) : (int) (ANIM_DURATION * (1 - fraction));
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            float percent = (float) animation.getAnimatedValue();
            // Here the height is simply percent × targetHeight, without the minHeight offset used
            // when dispatchTouch computed fraction; with targetHeight 2000, percent 0.4 gives 800.
            int layoutHeight = (int) (targetHeight * percent);
            if (layoutHeight < minHeight) {
                layoutHeight = minHeight;
            } else if (layoutHeight >= targetHeight) {
                // At or beyond the target, -1 (MATCH_PARENT) is used instead of an exact pixel
                // height.
                layoutHeight = -1;
            }
            applyLayout(playerView, navigationBar, navigationBarLine, percent, layoutHeight);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // Cancel also reports the intended end state, so the caller is told the transition
                // finished even when it was interrupted.
                if (callback != null) {
                    callback.onTransitionFinished(closeAnim);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (callback != null) {
                    callback.onTransitionFinished(closeAnim);
                }
                // applyPlayerSize caps the line's alpha at 0.8 when fully expanded; this lifts any
                // value of 0.75 or more to fully opaque once the animation ends.
                if (navigationBarLine.getAlpha() >= 0.75f) {
                    navigationBarLine.setAlpha(1.0f);
                }
            }
        });
        animator.start();
    }

    /**
     * 过程动画
     *
     * @param playerView        播放器
     * @param navigationBar     导航栏
     * @param navigationBarLine 横竖分界线
     * @param percent           当前播放窗高度等于最大高度的百分比
     * @param layoutHeight      当前播放窗高度值
     */
    private static void applyLayout(KsPlayer playerView, ViewGroup navigationBar,
                                    FrameLayout navigationBarLine, float percent, int layoutHeight) {
        final View targetView = PlayerUtils.getParentView(PlayerUtils.getPlayerView(playerView));
        if (targetView == null) {
            return;
        }
        ViewGroup.LayoutParams lp3 = targetView.getLayoutParams();
        int sreenWidth = PlayerUtils.getMinScreenSize(targetView.getContext());
        // 宽度在屏幕宽度的95%到100%之间变化
        int layoutWidth = (int) ((percent / 20f + 0.95f) * sreenWidth);
        // Example: a screen width of 1080 and percent 0.5 give 0.975 × 1080 = 1053. Results below
        // 95% are raised to 95%, and results at or above the full width become -1 (MATCH_PARENT).
        layoutWidth = (layoutWidth < sreenWidth * 0.95f) ? (int) (sreenWidth * 0.95f) : layoutWidth;
        layoutWidth = (layoutWidth >= sreenWidth) ? -1 : layoutWidth;
        lp3.width = layoutWidth;
        lp3.height = layoutHeight;
        targetView.setLayoutParams(lp3);

        // The container is shifted up by the full translationOffset when collapsed and not at all
        // when fully expanded.
        targetView.setTranslationY(-translationOffset * (1.0f - percent));
        // applyPlayerSize receives the inverted value, so inside it 0 means expanded and 1 means
        // collapsed; the static minWidth and minHeight are passed as parameters.
        applyPlayerSize(playerView, navigationBar, navigationBarLine, (1.0f - percent), minWidth, minHeight,
                layoutHeight);
    }

    /**
     * 播放器的尺寸变换
     * 从横窗到大窗、大窗到小窗、小窗到横窗
     *
     * @param playerView        播放器
     * @param navigationBar     导航栏
     * @param navigationBarLine 横竖分界线
     * @param fraction          当前播放窗高度等于最大高度的百分比
     * @param minWidth          最小宽度
     * @param minHeight         最小高度
     * @param layoutHeight      当前layout高度
     */
    private static void applyPlayerSize(KsPlayer playerView, ViewGroup navigationBar,
                                        FrameLayout navigationBarLine, float fraction, int minWidth, int minHeight,
                                        int layoutHeight) {
        float playerHeight = playerView.getDefaultPlayerHeight();
        float playerWidth = playerView.getDefaultPlayerWidth();
        ViewGroup.LayoutParams lp = playerView.getLayoutParams();
        // The player height runs from its default at fraction 0 down to minHeight + 80 at fraction
        // 1; e.g. default 608, minHeight 165 and fraction 0.5 give 608 − 0.5 × 363 = 426.
        int playerViewTargetHeight = (int) (playerHeight - fraction * (playerHeight - minHeight - 80));

        // 横切小 设置可见性
        if (!smallViewShown && layoutHeight > 0
                && layoutHeight <= playerViewTargetHeight) {
            smallViewShown = true;
            playerView.setSmallViewVisibility(true);
        } else if (smallViewShown && layoutHeight > playerViewTargetHeight) {
            smallViewShown = false;
            playerView.setSmallViewVisibility(false);
        }

        // The parameter minHeight shadows the static field, so the reassignments below change only
        // the height given to the player and bar in this call. In the normal state that height is
        // the target, clamped between minHeight and the default player height, while the player
        // content fills it.
        if (!smallViewShown) {
            // 避免playerViewTargetHeight 小于最小高度 出现宽高不对称情况
            minHeight = (playerViewTargetHeight < minHeight)
                    ? minHeight : ((playerViewTargetHeight > playerHeight)
                    ? (int) playerHeight : playerViewTargetHeight);
            playerView.resizePlayer(-1, -1, true);
        } else {
            // In small mode, ratio runs from 0 at minHeight to 1 at minHeight + 80, and the width
            // is interpolated from minWidth to the default width, then clamped to [minWidth,
            // current view width]. E.g. layoutHeight minHeight + 40, default width 1080 and
            // minWidth 360 give 720.
            float ratio = (layoutHeight - minHeight) / 80f;
            int playerViewTargetWidth =
                    (int) (playerWidth - (1.0f - ratio) * (playerWidth - minWidth));
            // 避免playerViewTargetWidth 小于最小宽度 出现宽高不对称情况
            playerViewTargetWidth = (playerViewTargetWidth < minWidth)
                    ? minWidth : (
                    (playerViewTargetWidth > playerView.getWidth())
                            ? playerView.getWidth() : playerViewTargetWidth);
            playerView.resizePlayer(playerViewTargetWidth, -1, false);
            // In small mode the player takes the container's own height.
            minHeight = layoutHeight;
        }
        lp.width = -1;
        lp.height = minHeight;
        playerView.setLayoutParams(lp);

        // The bar's params are set to full width and to the same height just chosen for the
        // player.
        if (navigationBar != null) {
            ViewGroup.LayoutParams lp2 = navigationBar.getLayoutParams();
            lp2.width = -1;
            lp2.height = minHeight;
        }
        // Alpha is 0.8 − fraction, floored at 0, so the line is at most 0.8 opaque and invisible
        // once fraction reaches 0.8.
        float alpha = 1.0f - fraction - 0.2f;
        navigationBarLine.setAlpha(alpha > 0.0f ? alpha : 0.0f);
        // The line's context must be an Activity, since it is cast directly. In immersive mode the
        // line's parent gets a top padding equal to the full status bar height when expanded,
        // shrinking to none when collapsed.
        if (DeviceChecker.isImmersive((Activity) navigationBarLine.getContext())) {
            RelativeLayout rlTitle = (RelativeLayout) PlayerUtils.getParentView(navigationBarLine);
            int alphaWhenTransY = (int) (StatusBarUtils.getStatusBarHeight(navigationBarLine.getContext()) * (1 - fraction));
            rlTitle.setPadding(0, alphaWhenTransY, 0, 0);
        }
    }

    /**
     * 为外部提供扩展回调接口
     */
    public interface TransitionCallback {
        /**
         * 开始执行动画
         *
         * @param state 动画执行后的状态
         */
        void onTransitionPrepared(boolean state);

        /**
         * 结束动画
         *
         * @param state 动画执行后的状态
         */
        void onTransitionFinished(boolean state);
    }

    /**
     * 获取activity内容长度
     *
     * @param targetView 用于获取Activity的入参
     * @return 返回内容长度
     */
    private static int getContentSize(View targetView) {
        // Returns the larger of the content view's height and width, so a 1080×2160 content area
        // gives 2160 in either orientation; returns 0 when the context is not an Activity or the
        // content view is absent.
        if (targetView != null && targetView.getContext() instanceof Activity) {
            View content = ((Activity) targetView.getContext()).findViewById(android.R.id.content);
            if (content != null) {
                return Math.max(content.getHeight(), content.getWidth());
            }
        }
        return 0;
    }

}
