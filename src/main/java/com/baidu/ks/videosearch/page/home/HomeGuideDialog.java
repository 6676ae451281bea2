/*
 * Full-screen, transparent dialog fragment that plays a one-time guide over the home list. It
 * scrolls the list so the item at adapter position 3 sits vertically centred, swipes that item's
 * inner list sideways and back with a pause at the peak, scrolls the list back, then dismisses
 * itself. It runs only while the GUIDE_SHOW_HOME preference reads "show", and release writes
 * "hide". attachRecyclerView captures the holder on a later layout pass and showGuide supplies the
 * FragmentManager; whichever of the two completes the pair shows the dialog, and onStart begins
 * the chain. Each stage waits through DelayUtil and checks dismissed, and release cancels the
 * animators and disposes every pending delay.
 */
package com.baidu.ks.videosearch.page.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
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

import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.util.DelayUtil;
import com.baidu.ks.config.ConfigManager;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.guide.GuideDismissListener;
import com.baidu.ks.videosearch.page.common.pagescrollplay.pageplayview.PagePlayView;
import com.baidu.ks.videosearch.page.home.pdlist.HomePDVerticalProvider;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;

public class HomeGuideDialog extends KsDialogFragment {
    private static final String TAG = "home_guide_view";

    /**
     * Holder found at adapter position 3 by the layout listener; stays null until that position is
     * bound as a HomePDHolder.
     */
    private HomePDVerticalProvider.HomePDHolder holder;

    private ValueAnimator scrollAnimator;

    private ValueAnimator swipeAnimator;

    private ValueAnimator fadeAnimator;

    /**
     * Holds every pending DelayUtil wait so release can cancel them together.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    private VSRecyclerView recyclerView;

    private GuideDismissListener listener;

    private FragmentManager fragmentManager;

    /**
     * Set by release; each animator update and each delayed step checks it and stops once it is
     * true.
     */
    private boolean dismissed;

    /**
     * Ensures the dialog is shown once, whether the layout listener or showGuide reaches the show
     * call first.
     */
    private boolean shown;

    /**
     * Makes the swipe pause at its peak happen once, even though several updates can land in the
     * matching range.
     */
    private boolean swipePaused;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Light_NoActionBar_TranslucentDecor);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

            Window window = getDialog().getWindow();

            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            // Any key, back included, dismisses the guide; onDialogKey returns true, so the key is
            // consumed.
            getDialog().setOnKeyListener(this::onDialogKey);
        }

        View root = inflater.inflate(R.layout.layout_home_guide_view, null);
        // A tap anywhere on the overlay ends the guide early.
        root.setOnClickListener(this::onViewClick);

        return root;
    }

    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        dismissAllowingStateLoss();

        return true;
    }

    private void onViewClick(View view) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Set dialog FULL SCREEN.
        Window window = getDialog().getWindow();

        if (window != null) {
            // Stretches the window to MATCH_PARENT in both directions so the overlay covers the
            // screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        if (recyclerView != null && holder != null) {
            // Both references are present once the dialog shows, because either show path requires
            // a captured holder.
            startScrollAnimation(recyclerView, holder);
        }
    }


    /**
     * Timings are 500 ms for the list scroll, 1360 ms for the swipe and 500 ms for the scroll
     * back. They are created only after the preference check in attachRecyclerView passes.
     */
    private void initAnimators() {
        scrollAnimator = new ValueAnimator();
        scrollAnimator.setDuration(500);

        swipeAnimator = new ValueAnimator();
        swipeAnimator.setDuration(1360);

        fadeAnimator = new ValueAnimator();
        fadeAnimator.setDuration(500);
    }

    private void cancelAnimators() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }

        if (swipeAnimator != null) {
            swipeAnimator.cancel();
        }

        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
    }

    ///////////////// 滑动并展示Guide

    public void attachRecyclerView(VSRecyclerView recyclerView) {
        this.recyclerView = recyclerView;

        // With the preference not "show", no animators are created and no layout listener is
        // added.
        if (!"show".equals(ConfigManager.getInstance().get(PreferenceKey.GUIDE_SHOW_HOME))) {
            return;
        }

        initAnimators();

        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The guide always targets adapter position 3; until a layout binds a HomePDHolder
                // there, the listener keeps waiting.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(3);

                if (!(holder instanceof HomePDVerticalProvider.HomePDHolder)) {
                    return;
                }

                HomeGuideDialog.this.holder = (HomePDVerticalProvider.HomePDHolder) holder;

                // Shows right away if showGuide has already supplied the FragmentManager;
                // otherwise showGuide shows it later.
                if (fragmentManager != null && !shown) {
                    showAllowingStateLoss(fragmentManager, TAG);

                    shown = true;
                }

                // The listener is removed only after a show. Until then it keeps running and
                // refreshes the holder on every layout.
                if (shown) {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    private void startScrollAnimation(VSRecyclerView recyclerView, HomePDVerticalProvider.HomePDHolder holder) {
        int itemTop= holder.itemView.getTop();
        float middleSpace = (recyclerView.getHeight() - holder.itemView.getHeight()) / 2F;
        // Distance that centres the item. For example, with a list 1800 px tall, an item 600 px
        // tall and its top at 1500: middleSpace = 600 and offsetY = (int)(900 + 0.5) = 900, so the
        // item's top lands at 600.
        int offsetY = (int) (itemTop - middleSpace + 0.5F);

        scrollAnimator.setIntValues(0, offsetY);
        scrollAnimator.addUpdateListener(animation -> onScrollUpdate(recyclerView, animation));

        scrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // One second after the scroll ends, the swipe starts unless the guide was
                // dismissed in between.
                disposables.add(DelayUtil.delay(1000, tick -> startSwipeAfterDelay(recyclerView, holder, offsetY, tick)));
            }

            private void startSwipeAfterDelay(VSRecyclerView recyclerView, HomePDVerticalProvider.HomePDHolder holder, int offsetY, Long tick) throws Exception {
                if (dismissed) {
                    return;
                }

                startSwipeAnimation(recyclerView, holder, offsetY);
            }
        });

        // The first stage also waits one second before the scroll animator starts.
        disposables.add(DelayUtil.delay(1000, this::startScroll));
    }

    private void onScrollUpdate(VSRecyclerView recyclerView, ValueAnimator animation) {
        if (!dismissed) {
            recyclerView.scrollTo(0, (int) animation.getAnimatedValue());
        }
    }

    private void startScroll(Long tick) throws Exception {
        if (!dismissed) {
            scrollAnimator.start();
        }
    }

    private void startSwipeAnimation(VSRecyclerView recyclerView, HomePDVerticalProvider.HomePDHolder holder, int offsetY) {
        // The swipe reaches one third of the list width, for example 360 px on a list 1080 px
        // wide.
        float maxOffsetX = recyclerView.getWidth() / 3F;

        swipeAnimator.setFloatValues(0, 1);
        swipeAnimator.addUpdateListener(animation -> onSwipeUpdate(maxOffsetX, holder, animation));

        swipeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                disposables.add(DelayUtil.delay(1000, tick -> startFadeAfterDelay(recyclerView, offsetY, tick)));
            }

            private void startFadeAfterDelay(VSRecyclerView recyclerView, int offsetY, Long tick) throws Exception {
                if (dismissed) {
                    return;
                }

                startFadeAnimation(recyclerView, offsetY);
            }
        });

        swipeAnimator.start();
    }

    private void onSwipeUpdate(float maxOffsetX, HomePDVerticalProvider.HomePDHolder holder, ValueAnimator animation) {
        if (dismissed) {
            return;
        }

        float scrollP = (float) animation.getAnimatedValue();
        // sin(p·π) rises from 0 to 1 at p = 0.5 and falls back to 0, so the inner list slides out
        // to maxOffsetX and returns to 0.
        double offsetP = Math.abs(Math.sin(scrollP * Math.PI));
        holder.mListView.scrollTo((int) (offsetP * maxOffsetX), 0);

        int frameRate = 10;

        // (int)(p × 10) equals 5 for p in [0.5, 0.6), just past the peak. The first update in that
        // range pauses the swipe for 320 ms and then resumes it.
        if ((int) (scrollP * frameRate) == frameRate / 2 && !swipePaused) {
            swipePaused = true;
            swipeAnimator.pause();

            disposables.add(DelayUtil.delay(320, this::resumeSwipe));
        }
    }

    private void resumeSwipe(Long tick) throws Exception {
        if (dismissed) {
            return;
        }

        swipeAnimator.resume();
    }

    private void startFadeAnimation(VSRecyclerView recyclerView, int offsetY) {
        // Runs the scroll backwards, from offsetY to 0 over 500 ms. Its end dismisses the dialog,
        // which completes the guide.
        fadeAnimator.setIntValues(offsetY, 0);
        fadeAnimator.addUpdateListener(animation -> onFadeUpdate(recyclerView, animation));

        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dismissAllowingStateLoss();
            }
        });

        fadeAnimator.start();
    }

    private void onFadeUpdate(VSRecyclerView recyclerView, ValueAnimator animation) {
        if (!dismissed) {
            recyclerView.scrollTo(0, (int) animation.getAnimatedValue());
        }
    }

    public void setListener(GuideDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // Sends plain dismiss through the state-loss path, so release runs however the dialog is
        // closed.
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // release runs before the fragment is removed, so animators stop and the list is restored
        // first.
        release();
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the screen ends the guide as well.
        dismissAllowingStateLoss();
    }

    private void release() {
        // Set before cancelling because ValueAnimator.cancel fires onAnimationEnd listeners, which
        // schedule more delays. Those delays see dismissed, and because they are added before the
        // dispose below, they are disposed with the rest.
        dismissed = true;

        cancelAnimators();

        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }

        // Stores "hide" so later attachRecyclerView and showGuide calls skip the guide.
        ConfigManager.getInstance().put(PreferenceKey.GUIDE_SHOW_HOME, "hide");

        if (holder != null
                && recyclerView != null) {
            // Clears the horizontal swipe offset and refreshes the inner list's current play view.
            holder.mListView.scrollTo(0, 0);

            PagePlayView playView = holder.mListView.getCurrentItem();

            if (playView != null) {
                playView.refresh();
            }
        }

        if (recyclerView != null) {
            // Scrolls the list back to its first item.
            recyclerView.smoothScrollToPosition(0);
        }

        if (listener != null) {
            listener.onDismiss();
        }
    }

    public void showGuide(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;

        if (!"show".equals(ConfigManager.getInstance().get(PreferenceKey.GUIDE_SHOW_HOME))) {
            return;
        }

        // Shows now only if the layout listener has already captured the holder; otherwise that
        // listener shows it.
        if (holder != null && fragmentManager != null && !shown) {
            showAllowingStateLoss(this.fragmentManager, TAG);

            shown = true;
        }
    }
}
