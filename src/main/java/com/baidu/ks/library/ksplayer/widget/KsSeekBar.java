/*
 * A SeekBar that, on every touch event it dispatches, asks its ancestors not to intercept touches,
 * so a scrolling container does not take over a drag on the bar. The request stops climbing at the
 * first RecyclerView whose layout manager scrolls horizontally, and that RecyclerView still
 * receives it. If there is no such RecyclerView, the request reaches the top of the hierarchy.
 */
package com.baidu.ks.library.ksplayer.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

public class KsSeekBar extends AppCompatSeekBar {

    public KsSeekBar(Context context) {
        super(context);
    }

    public KsSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KsSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();

        if (parent == null) {
            return super.dispatchTouchEvent(ev);
        }

        // Keep ancestors from intercepting the drag, up to a horizontally scrolling RecyclerView.
        parent.requestDisallowInterceptTouchEvent(true);
        // The immediate parent is asked before the first test. Each step then moves up, asks the
        // next parent and tests it again, so the horizontal RecyclerView that ends the loop has
        // already been asked. A null parent ends the walk at the top.
        while (!(parent instanceof RecyclerView) || !isHorizontallyScrollable((RecyclerView) parent)) {
            parent = parent.getParent();
            if (parent == null) {
                break;
            }
            parent.requestDisallowInterceptTouchEvent(true);
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * A RecyclerView without a layout manager does not count as horizontally scrollable, so the
     * walk continues past it.
     */
    private boolean isHorizontallyScrollable(RecyclerView recyclerView) {
        return recyclerView != null &&
                recyclerView.getLayoutManager() != null &&
                recyclerView.getLayoutManager().canScrollHorizontally();
    }
}
