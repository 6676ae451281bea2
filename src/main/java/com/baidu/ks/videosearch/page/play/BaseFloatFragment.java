/*
 * A fragment with a floating panel that animates in when its content is created and animates out
 * when the close icon is tapped. showFloat and hideFloat each cancel any running animation, then
 * start a new AnimatorSet from FloatAnimationUtils. That set's listener clears floatAnimator when
 * it ends or is cancelled, so at most one show or hide runs at a time. floatHidden records the
 * last requested state, and it is set before any animation runs.
 */
package com.baidu.ks.videosearch.page.play;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.ks.base.activity.fragment.BaseTitleFragment;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.play.utils.FloatAnimationUtils;

public class BaseFloatFragment extends BaseTitleFragment {
    @BindView(R.id.layout_content)
    protected FrameLayout mContentLayout;
    @BindView(R.id.tv_title)
    protected TextView mTitle;
    @BindView(R.id.layout_floating)
    LinearLayout mFloatLayout;
    @BindView(R.id.iv_close)
    ImageView mCloseTv;

    private AnimatorSet floatAnimator;
    /**
     * Records what was last requested, not whether the panel is on screen yet.
     */
    private boolean floatHidden = false;

    public static BaseFloatFragment newInstance() {
        BaseFloatFragment fragment = new BaseFloatFragment();
        return fragment;
    }

    @Override
    protected void createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCloseTv.setVisibility(View.VISIBLE);
        mCloseTv.setOnClickListener(view -> {
            onCloseClick(view);
        });

        // Kept invisible until the show animation starts, when the listener makes it visible.
        mFloatLayout.setVisibility(View.INVISIBLE);
        showFloat();
    }

    private void onCloseClick(View view) {
        hideFloat();
    }

    public void showFloat() {
        floatHidden = false;
        cancelFloatAnimation();
        floatAnimator = FloatAnimationUtils.createShowAnimator(getActivity(), mFloatLayout);
        // With no animator the panel stays invisible, though floatHidden is already false.
        if (floatAnimator == null) {
            return;
        }
        floatAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mFloatLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                floatAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                floatAnimator = null;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                floatAnimator = null;
            }
        });
        floatAnimator.start();
    }

    /**
     * Ends a running show or hide where it is.
     */
    public void stopFloatAnimation() {
        cancelFloatAnimation();
    }

    private void cancelFloatAnimation() {
        if (floatAnimator != null) {
            // Animator.cancel also delivers onAnimationEnd, so cancelling a hide still makes the
            // panel invisible. A following show sets it visible again when its animation starts.
            floatAnimator.cancel();
            floatAnimator = null;
        }
    }

    /**
     * 隐藏浮动面板
     */
    public void hideFloat() {
        // Repeated hides are ignored until showFloat resets the flag. The flag is set even when
        // the layout or animator is null, so such a hide also blocks later ones.
        if (floatHidden) {
            return;
        }
        floatHidden = true;
        if (mFloatLayout != null) {
            cancelFloatAnimation();
            floatAnimator = FloatAnimationUtils.createHideAnimator(getActivity(), mFloatLayout);
            if (floatAnimator == null) {
                return;
            }
            floatAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The panel turns invisible only once the hide finishes or is cancelled, so it
                    // stays visible while it animates out.
                    mFloatLayout.setVisibility(View.INVISIBLE);
                    floatAnimator = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    floatAnimator = null;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    floatAnimator = null;
                }
            });
            floatAnimator.start();
        }
    }

    public boolean isFloatHidden() {
        return floatHidden;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_float;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
