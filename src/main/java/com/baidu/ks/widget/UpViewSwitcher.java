/*
 * Shows an adapter's items one at a time, switching to the next one every 3000 ms with the
 * configured in and out animations. The adapter creates the two child views and binds items into
 * them. Attaching starts the interval and detaching stops it; a data change restarts it while
 * attached or stops it otherwise. Ticks are skipped while a finger is down, and a tap reports the
 * shown item's position to the click listener.
 */
package com.baidu.ks.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewSwitcher;

import com.baidu.ks.base.ResourceIds;
import com.baidu.ks.util.DelayUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 文案上滚
 */

public class UpViewSwitcher extends ViewSwitcher {
    private Adapter adapter;
    /**
     * Index of the item the next tick binds; after a tick it is one ahead of the item on screen.
     */
    private int currentPosition;
    private Disposable timerSubscription;
    /**
     * True until the first tick, which binds the current view without switching so the first item
     * shows at once.
     */
    private boolean autoScroll = true;
    /**
     * Set between down and up or cancel; shouldScroll skips ticks while it is true.
     */
    private boolean touching = false;
    private OnItemClickListener onItemClickListener;
    private AdapterObserver adapterObserver;

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public UpViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations(context);
    }

    public void setOnItemClick(OnItemClickListener itemClick){
        this.onItemClickListener = itemClick;
    }

    public int getCurrentPosition(){
        return currentPosition;
    }

    public UpViewSwitcher(Context context) {
        this(context, null);
        initAnimations(context);
    }

    /**
     * Rebuilds both children and registers this view's observer, replacing any observer registered
     * earlier. Scrolling itself starts on attach or on the next data change.
     */
    public void setBuilder(@NonNull Adapter adapter) {
        this.adapter = adapter;
        rebuildViews();
        this.adapter.registerObserver(adapterObserver);
    }

    private void initAnimations(Context context) {
        adapterObserver = new AdapterObserver();
        setInAnimation(AnimationUtils.loadAnimation(context, ResourceIds.anim.switcher_view_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, ResourceIds.anim.switcher_view_out));
    }

    private void rebuildViews() {
        removeAllViews();
        // Two children, one shown and one waiting for the next switch.
        for (int i = 0; i < 2; i++) {
            addView(adapter.createView(getContext()));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
            case MotionEvent.ACTION_UP:
                if(onItemClickListener != null){
                    // Every up event counts as a click, regardless of how far the finger moved.
                    onItemClickListener.onItemClick(getRightPosition());
                }
                touching = false;
                break;
            default:
                break;
        }
        // Always consumes the event, so child views never receive touches.
        return true;
    }

    /**
     * Steps back one from currentPosition, wrapping to the last item: with 3 items and
     * currentPosition 0 the shown item is 2.
     */
    private int getRightPosition(){
        int position = currentPosition - 1;
        if(position < 0){
            return adapter.getCount() - 1;
        }
        return position;
    }

    public boolean isScrolling() {
        return timerSubscription != null && !timerSubscription.isDisposed();
    }

    public void stopAutoScroll() {
        if (timerSubscription != null) {
            timerSubscription.dispose();
        }
    }

    public void startAutoScroll() {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        // Cancels the previous interval so only one runs at a time.
        stopAutoScroll();
        timerSubscription = DelayUtil
                .interval(3000L, this::shouldScroll, this::scrollToNext, e -> {
                    timber.log.Timber.w(e.getMessage());
                });
    }

    /**
     * Returning false skips this tick without changing the position.
     */
    private boolean shouldScroll(Long l) throws Exception {
        return adapter.getCount() > 0 && !touching;
    }


    /**
     * With 3 items: tick 1 binds item 0 into the current view and only clears autoScroll; tick 2
     * binds item 1 and switches; tick 3 binds item 2 and wraps currentPosition to 0; tick 4 binds
     * item 0 into the next view. The first check handles a list that shrank between ticks.
     */
    private void scrollToNext(Long l) throws Exception {
        if (currentPosition >= adapter.getCount()) {
            currentPosition = 0;
        }
        View nextView  = (currentPosition == 0 && autoScroll) ? getCurrentView() : getNextView();
        adapter.bindView(nextView, adapter.getItem(currentPosition));
        currentPosition++;
        if (currentPosition >= adapter.getCount()) {
            currentPosition = 0;
        }
        if (autoScroll) {
            autoScroll = false;
        } else {
            showNext();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    /**
     * Holds the items and notifies a single observer on change; subclasses supply view creation
     * and binding.
     */
    public static abstract class Adapter<T> {
        private List<T> items = new ArrayList<>();
        private final DataSetObservable observable = new DataSetObservable();

        public void setItems(List<T> items) {
            if (items == null) {
                return;
            }
            // The list is kept by reference, so clearItems later empties the caller's list too;
            // null is ignored.
            this.items = items;
            notifyChanged();
        }

        public void registerObserver(DataSetObserver observer) {
            // Drops all earlier observers first, so only the most recent one is notified.
            observable.unregisterAll();
            observable.registerObserver(observer);
        }

        public void unregisterObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }

        public void notifyChanged() {
            observable.notifyChanged();
        }

        public List<T> getItems() {
            return items;
        }

        public void clearItems() {
            items.clear();
            notifyChanged();
        }

        public T getItem(int position) {
            return items.get(position);
        }

        public int getCount() {
            return items.size();
        }

        public abstract View createView(Context context);

        public abstract void bindView(View view, T data);
    }

    private class AdapterObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            // Data changes restart the interval while attached, or stop it otherwise.
            if (adapter != null && adapter.getCount() > 0 && getWindowToken() != null) {
                startAutoScroll();
            } else {
                stopAutoScroll();
            }
        }
    }
}
