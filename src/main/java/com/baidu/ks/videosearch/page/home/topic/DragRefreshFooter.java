/*
 * Implements a horizontal pull-to-open footer for a VSRecyclerView. Drag input arrives through
 * onMove and widens the footer view's layout width; onRelease then either moves it to state 3 or
 * animates it back to its measured resting width. Each width change goes through setFooterWidth,
 * which also scrolls the list by the matching delta over a short animation. It reports width,
 * visibility and scroll-enable changes to a FooterCallback. State is an int: 0 and 1 track whether
 * the drag has passed 1.2 times the resting width, while 3 and 2 are entered from onRelease and
 * onLoading.
 */
package com.baidu.ks.videosearch.page.home.topic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;

public class DragRefreshFooter implements VSRecyclerView.LoadMoreView {
    /**
     * Multiplier on the resting width beyond which a drag counts as ready; with footerWidth 100
     * the threshold is 120 px.
     */
    private static final float DRAG_RATIO = 1.2f;
    private View footerView;
    private VSRecyclerView recyclerView;
    private Context context;
    private VSRecyclerView.OnRefreshListener loadingListener;
    private FooterCallback callback;
    /**
     * 0 idle, 1 dragged past the threshold, 2 requested by onLoading, 3 requested by onRelease
     * once past the threshold; setState is the only writer.
     */
    private int state = 0;
    /**
     * Resting width measured once in initFooter; every width animation targets it, and
     * getCurrentWidth falls back to it.
     */
    private int footerWidth;
    /**
     * Short scroll animator started by setFooterWidth, kept so that the next width change can
     * cancel it.
     */
    private ValueAnimator widthAnimator;
    /**
     * Amount already scrolled by the current widthAnimator, so each frame scrolls only the
     * difference.
     */
    private int scrolledDelta;
    private LinearLayout footerLayout;
    private ImageView bgImage;
    private int touchSlop;

    /**
     * The callback must be non-null, because initFooter already calls setFooterWidth, which
     * reports width and visibility through it during construction.
     */
    public DragRefreshFooter(Context context, VSRecyclerView recyclerView, FooterCallback callback) {
        this.context = context;
        this.callback = callback;
        this.recyclerView = recyclerView;
        initTouchSlop();
        initFooter(context);

        footerView.setOnClickListener(this::onFooterClick);
    }

    private void onFooterClick(View view) {
        if (callback != null) {
            callback.onFooterClicked(footerView);
        }
    }

    private void initTouchSlop() {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private void initFooter(Context context) {
        footerView = LayoutInflater.from(context).inflate(R.layout.layout_home_topic_drag_refresh_footer, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        footerView.setLayoutParams(layoutParams);
        footerView.setPadding(0, 0, 0, 0);
        footerView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The measured width becomes the resting width before any drag changes the layout params.
        footerWidth = footerView.getMeasuredWidth();

        bgImage = (ImageView) footerView.findViewById(R.id.img_bg);
        footerLayout = (LinearLayout) footerView.findViewById(R.id.layout_footer);
        // Fixing the layout width here also sends the first width and visibility reports to the
        // callback.
        setFooterWidth(footerWidth);
    }

    @Override
    public void onMove(float y, float dy) {
        // Damps the drag to a third and rounds: y = 31 gives 10.33 + 0.5, truncated to 10.
        float deltaY = (int) (y / 3 + 0.5f);
        int recyclerViewWidth = recyclerView.getRight() - recyclerView.getLeft();
        int currentRight = footerView.getRight();
        int currentLeft = footerView.getLeft();
        callback.onScrollEnabledChanged(true);

        // If the footer's right edge already extends past the list width by more than the touch
        // slop, nothing widens. While the footer is wider than rest, the list is scrolled by the
        // overshoot instead.
        if (currentRight > recyclerViewWidth + touchSlop) {
            if (currentRight - currentLeft > footerWidth) {
                recyclerView.scrollBy(currentRight - recyclerViewWidth, 0);
            }
            return;
        }

        // when pushing back, decide scrollEnabled by footer width
        if (deltaY < 0) {
            callback.onScrollEnabledChanged(getCurrentWidth() <= footerWidth);
        }

        // A footer at or below its resting width is snapped to exactly footerWidth, so the width
        // never stays under rest.
        if (getCurrentWidth() <= footerWidth) {
            setFooterWidth(footerWidth);
        }

        // Width changes only when the footer is already wider than rest or the drag is outward.
        // With footerWidth 100 and width 115, deltaY 10 gives 125, past 120, so state becomes 1; a
        // later deltaY of -10 gives 115, and state returns to 0. States 2 and 3 are left
        // untouched.
        if (getCurrentWidth() > footerWidth || deltaY > 0) {
            setFooterWidth(deltaY + getCurrentWidth());
            if (state <= 1) {
                if (getCurrentWidth() > footerWidth * DRAG_RATIO) {
                    setState(1);
                } else {
                    setState(0);
                }
            }
        }
    }

    @Override
    public boolean onRelease() {
        boolean result = false;
        // Only a release beyond the threshold from a state below 3 reports true; with footerWidth
        // 100, a release at 121 enters state 3 and one at 120 does not.
        if (getCurrentWidth() > (footerWidth * DRAG_RATIO) && state < 3) {
            setState(3);
            result = true;
        }
        // In state 3 the footer keeps its stretched width; any other release animates back to
        // rest, which then resets state and calls the loading listener.
        if (state != 3) {
            animateWidthTo(footerWidth);
        }
        return result;
    }

    @Override
    public void onLoading() {
        // State 2 is requested, then the footer shrinks to rest; the animation end sets state 0
        // and calls the listener's onRefresh.
        setState(2);
        animateWidthTo(footerWidth);
    }

    @Override
    public int getCurrentWidth() {
        int width = footerView.getLayoutParams().width;
        // Negative widths are the MATCH_PARENT and WRAP_CONTENT markers, so they read as the
        // resting width.
        return width < 0 ? footerWidth : width;
    }

    @Override
    public void setLoadingListener(VSRecyclerView.OnRefreshListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    @Override
    public void setState(int state) {
        if (state == this.state) {
             return;
        }
        // The callback hears the requested state before any nested transition below.
        if (callback != null) {
            callback.onStateChanged(state);
        }
        switch (state) {
            // Requesting 3 or 2 first runs a nested transition to 0, and the assignment at the end
            // then overwrites it with the requested value. Example: from state 1, setState(3)
            // reports 3, then reports 0 with onDragReadyChanged(false), and ends with state 3.
            case 3:
                setState(0);
                break;
            case 2:
                setState(0);
                break;
            case 1:
                if (this.state != 1 && callback != null) {
                    callback.onDragReadyChanged(true);
                }
                break;
            case 0:
                // Leaving either 1 or 3 for 0 reports not-ready, so the host resets its arrow and
                // text.
                if (this.state == 1 && callback != null) {
                    callback.onDragReadyChanged(false);
                }
                if (this.state == 3 && callback != null) {
                    callback.onDragReadyChanged(false);
                }
                break;
            default:
                break;
        }
        this.state = state;
    }

    @Override
    public View getContentView() {
        return footerView;
    }

    /**
     * Animates the layout width over 300 ms by calling setFooterWidth on each frame; if the target
     * equals the current width, nothing runs, including the end callback.
     */
    private void animateWidthTo(int width) {
        int currentWidth = getCurrentWidth();
        if (currentWidth == width) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(currentWidth, width);
        int duration = 300;
        animator.setDuration(duration);
        animator.addUpdateListener(this::onWidthAnimationUpdate);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a return to rest finishes the cycle: state goes to 0 unless it is 3, and
                // the loading listener's onRefresh is invoked.
                if (width == footerWidth) {
                    if (state != 3) {
                        setState(0);
                    }
                    if (loadingListener != null) {
                        loadingListener.onRefresh();
                    }
                }
            }
        });
        animator.start();
    }

    private void onWidthAnimationUpdate(ValueAnimator animation) {
        setFooterWidth((int) animation.getAnimatedValue());
    }

    private void setFooterWidth(float width) {
        // Negative widths are treated as the resting width.
        if (width < 0) {
            width = footerWidth;
        }
        // The delta is taken before the layout params change; widening by 10 px gives deltaWidth
        // 10, and the list is then scrolled by -10 px across 50 ms.
        int deltaWidth = (int) (width - getCurrentWidth() + 0.5f);
        ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();
        layoutParams.width = (int) (width + 0.5f);
        footerView.setLayoutParams(layoutParams);
        // Cancelling the old scroll animator and zeroing scrolledDelta drops the unfinished part
        // of a superseded scroll instead of applying it on top of the new one.
        if (widthAnimator != null) {
            widthAnimator.cancel();
            widthAnimator = null;
        }
        scrolledDelta = 0;
        widthAnimator = ValueAnimator.ofFloat(0f, deltaWidth);
        widthAnimator.setDuration(50);
        widthAnimator.addUpdateListener(this::onScrollAnimationUpdate);
        widthAnimator.start();
        // The footer's own content stays visible while its left edge is within footerWidth of the
        // list origin, or while it is at or under rest.
        setFooterVisible(footerWidth >= footerView.getLeft() || width <= footerWidth);
        callback.onWidthChanged(layoutParams.width);
    }

    private void onScrollAnimationUpdate(ValueAnimator animation) {
        float deltaX = (float) animation.getAnimatedValue();
        int total = Math.round(deltaX);
        // Scrolls by the negative difference from the last frame: values 4 then 10 give
        // scrollBy(-4) then scrollBy(-6), 10 px in total.
        recyclerView.scrollBy(-(total - scrolledDelta), 0);
        scrolledDelta = total;
    }

    private void setFooterVisible(boolean visible) {
        footerLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        bgImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        // the callback receives the inverse of this footer's own visibility
        callback.onFooterVisibilityChanged(!visible);
    }

    /**
     * Receives every footer change; onStateChanged gets the requested state, including 2 and 3
     * before their nested reset to 0.
     */
    public interface FooterCallback {
        void onScrollEnabledChanged(boolean enabled);

        void onWidthChanged(int width);

        void onDragReadyChanged(boolean ready);

        void onStateChanged(int state);

        void onFooterVisibilityChanged(boolean visible);

        void onFooterClicked(View footerView);
    }
}
