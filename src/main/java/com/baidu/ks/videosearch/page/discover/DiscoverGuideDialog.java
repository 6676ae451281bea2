/*
 * Shows a full-screen translucent guide over the discover list while the GUIDE_SHOW_DISCOVER
 * preference reads "show", and swings the first discover card's horizontal row sideways to hint
 * that it scrolls. setRecyclerView must run before onStart because it creates the animator and
 * registers the layout listener that finds the card at adapter position 0. The dialog is shown
 * once both that card and a fragment manager from showGuide exist, by whichever of the two paths
 * completes the pair. onStart runs the animation, and a key press, a tap, onPause or the
 * animation's end dismisses it. Every dismissal goes through resetState, which writes "hide" to
 * the preference, stops the animator and scrolls the row back.
 */
package com.baidu.ks.videosearch.page.discover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.KsDialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.baidu.ks.util.DelayUtil;
import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.config.ConfigManager;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.pagescrollplay.pageplayview.PagePlayView;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;

public class DiscoverGuideDialog extends KsDialogFragment {
    private static final String TAG = "discover_guide_view";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A translucent no-action-bar theme lets the page underneath stay visible behind the guide
        // layout.
        setStyle(STYLE_NORMAL,
                android.R.style.Theme_Holo_Light_NoActionBar_TranslucentDecor);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getDialog().getWindow();
            if (window != null) {
                // Colour 0 is fully transparent, so only the inflated guide layout is drawn over
                // the page.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            // Any key, back included, closes the guide and returns true, so the event is consumed
            // and does not reach the page.
            getDialog().setOnKeyListener(this::onKey);
        }

        // With a null parent the root's layout params are dropped, which is why onStart sets the
        // window size explicitly.
        View view = inflater.inflate(R.layout.layout_home_guide_view, null);
        view.setOnClickListener(this::onGuideClick);
        return view;
    }

    private boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        dismissAllowingStateLoss();
        return true;
    }

    private void onGuideClick(View view) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Stretches the dialog window to cover the whole screen, since the inflated root
            // cannot size it.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Both references come from setRecyclerView and its layout listener, which also created
        // the animator that startAnimation uses.
        if (recyclerView != null && discoverHolder != null) {
            startAnimation(recyclerView, discoverHolder);
        }
    }

    private VSRecyclerView recyclerView;
    private DiscoverVerticalProvider.DiscoverViewHolder discoverHolder;
    private ValueAnimator animator;
    /**
     * Set by resetState and never cleared, it stops pending scroll updates and delayed callbacks
     * from acting after the guide is closed.
     */
    private boolean dismissed;

    private void initAnimator() {
        animator = new ValueAnimator();
        // One pass of 0 to 1 takes 1360 ms, plus the 320 ms pause at the midpoint.
        animator.setDuration(1360);
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Guards against a second show, since both the layout listener and showGuide can trigger it.
     */
    private boolean shown;

    public void setRecyclerView(VSRecyclerView view) {
        recyclerView = view;
        initAnimator();
        // The animator is created even when the flag is off, but then no listener is added,
        // discoverHolder stays null and onStart never animates.
        if (!"show".equals(ConfigManager.getInstance().getString(PreferenceKey.GUIDE_SHOW_DISCOVER))) {
            return;
        }

        // Runs on every layout pass until position 0 holds a DiscoverViewHolder and the dialog has
        // been shown; if no fragment manager is set yet, it keeps the holder and stays registered
        // so showGuide can show later.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RecyclerView.ViewHolder holder = view.findViewHolderForAdapterPosition(0);
                if (holder instanceof DiscoverVerticalProvider.DiscoverViewHolder) {
                    discoverHolder = (DiscoverVerticalProvider.DiscoverViewHolder) holder;
                    if (fragmentManager != null && !shown) {
                        showAllowingStateLoss(fragmentManager, TAG);
                        shown = true;
                    }
                    if (shown) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });
    }

    private void startAnimation(final VSRecyclerView view, final DiscoverVerticalProvider.DiscoverViewHolder viewHolder) {
        // The swing peaks at a third of the list width, for example 360 px on a 1080 px wide list.
        final float count = view.getWidth() / 3f;
        animator.setFloatValues(0, 1f);
        animator.addUpdateListener((animation) -> updateScroll(count, viewHolder, animation));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Waits 200 ms after the swing ends, then closes the guide unless it was already
                // dismissed.
                DelayUtil.delay(200L, this::dismissIfNotDismissed);
            }

            private void dismissIfNotDismissed(Long aLong) throws Exception {
                if (dismissed) {
                    return;
                }
                dismissAllowingStateLoss();
            }

        });
        animator.start();
    }

    private void updateScroll(float count, DiscoverVerticalProvider.DiscoverViewHolder viewHolder,
                              ValueAnimator animation) {
        if (dismissed) {
            return;
        }
        float fraction = (float) animation.getAnimatedValue();
        // sin(fraction·π) rises from 0 to 1 at fraction 0.5 and falls back to 0, so the row slides
        // out and returns; at fraction 0.25 and count 360 it scrolls to about 254 px.
        viewHolder.mHorizontalView.scrollTo((int) (count * Math.abs(Math.sin(fraction * Math.PI))), 0);
        // Fraction in tenths, so progress is 5 for any fraction from 0.5 up to just below 0.6;
        // pausedAtMidpoint keeps the pause to one per run.
        int progress = (int) (fraction * 10);
        // Pause once halfway through, then resume after a short delay
        if (progress == 5 && !pausedAtMidpoint) {
            pausedAtMidpoint = true;
            animator.pause();
            DelayUtil.delay(320L, this::resumeAnimation);
        }
    }

    private void resumeAnimation(Long aLong) throws Exception {
        // The animator was already cancelled by resetState, so resuming would be pointless.
        if (dismissed) {
            return;
        }
        animator.resume();
    }

    private FragmentManager fragmentManager;
    /**
     * Cleared in resetState so a later run can pause again.
     */
    private boolean pausedAtMidpoint;

    public void showGuide(FragmentManager manager) {
        // The manager is stored even when the flag is off, because the layout listener shows the
        // dialog with it.
        fragmentManager = manager;

        if (!"show".equals(ConfigManager.getInstance().getString(PreferenceKey.GUIDE_SHOW_DISCOVER))) {
            return;
        }

        // Shows immediately only if the layout listener has already found the card; otherwise the
        // listener shows it when it does.
        if (discoverHolder != null && fragmentManager != null && !shown) {
            showAllowingStateLoss(fragmentManager, TAG);
            shown = true;
        }
    }

    @Override
    public void dismiss() {
        // Routed through dismissAllowingStateLoss so resetState runs however the dialog is closed.
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        resetState();
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page closes the guide and marks it as seen.
        dismissAllowingStateLoss();
    }

    private void resetState() {
        dismissed = true;
        // Any value other than "show" makes both setRecyclerView and showGuide skip the guide from
        // now on.
        ConfigManager.getInstance().putString(PreferenceKey.GUIDE_SHOW_DISCOVER, "hide");
        cancelAnimator();
        if (discoverHolder != null) {
            // Refreshes the card's current play view and scrolls the row back to its start so the
            // card is left as it was before the swing.
            PagePlayView view = discoverHolder.mHorizontalView.getCurrentItem();
            if (view != null) {
                view.refresh();
            }
            discoverHolder.mHorizontalView.scrollTo(0, 0);
        }
        pausedAtMidpoint = false;
    }


}
