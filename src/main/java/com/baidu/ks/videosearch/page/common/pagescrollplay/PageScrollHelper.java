/*
 * Picks one playable item as the current page while a VSRecyclerView scrolls, and starts it once
 * scrolling settles. onScrolled scans the visible positions for a PlayableViewHolder showing more
 * than half its size along the scroll axis, falls back to the last playable holder seen, and
 * passes the choice to selectItem. selectItem releases the previous Playable, fires the unselect
 * and select callbacks and marks a pending start. tryStartPlay honours that start on an idle state
 * or when the list cannot scroll back toward its start. The scroll axis is fixed from the layout
 * manager's orientation at construction.
 */
package com.baidu.ks.videosearch.page.common.pagescrollplay;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.baidu.ks.widget.recyclerview.VSRecyclerView;

public class PageScrollHelper extends RecyclerView.OnScrollListener {

    private VSRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private OnPageChangeListener listener;
    private int currentPosition;
    private Playable playable;
    /**
     * True from a new selection until tryStartPlay starts it, so each selected item is started at
     * most once.
     */
    private boolean pendingStart;
    private boolean vertical;

    public PageScrollHelper(VSRecyclerView recyclerView, LinearLayoutManager layoutManager, OnPageChangeListener listener) {
        super();
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.listener = listener;
        vertical = layoutManager.getOrientation() == LinearLayoutManager.VERTICAL;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Covers a selection made mid-scroll: playback starts here once the scroll state becomes
        // idle.
        tryStartPlay();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        int playablePosition = -1;
        int perferredPosition = -1;
        for (int index = first; index <= last; index++) {
            if (index == RecyclerView.NO_POSITION) {
                continue;
            }
            if (this.recyclerView.isHeaderOrFooter(index)) {
                continue;
            }
            RecyclerView.ViewHolder holder = this.recyclerView.findViewHolderForAdapterPosition(index);
            if (holder instanceof PlayableViewHolder) {
                PlayableViewHolder pageHolder = (PlayableViewHolder) holder;
                if (pageHolder.getPlayable().isPlayable()) {
                    // Overwritten on each match, so the fallback is the last playable holder in
                    // visible order, whether or not it lies within bounds.
                    playablePosition = index;
                }

                Rect rect = new Rect();
                pageHolder.getItemView().getGlobalVisibleRect(rect);
                int childTop = vertical ? rect.top : rect.left;
                int childBottom = vertical ? rect.bottom : rect.right;
                // visibleHeight is the visible length along the scroll axis: with both edges
                // inside it is bottom minus top, with only the top edge inside it is the list's
                // end minus top, and with only the bottom edge inside it stays childBottom. With
                // both edges inside, top 700, bottom 1000 and a measured height of 500, 300
                // exceeds 250 and the item is preferred.
                if (isWithinBounds(childTop) || isWithinBounds(childBottom)) {
                    int visibleHeight = childBottom;
                    if (isWithinBounds(childTop)) {
                        if (isWithinBounds(childBottom)) {
                            visibleHeight = childBottom - childTop;
                        } else {
                            int bottomPos = vertical ?
                                    this.recyclerView.getBottom() : this.recyclerView.getRight();
                            visibleHeight = bottomPos - childTop;
                        }
                    }
                    boolean visibleBiggerThanHalf = vertical ?
                            visibleHeight > (pageHolder.getItemView().getMeasuredHeight() / 2) :
                            visibleHeight > (pageHolder.getItemView().getMeasuredWidth() / 2);
                    if (visibleBiggerThanHalf) {
                        perferredPosition = index;
                    }
                }
            }
        }
        if (playablePosition != -1 && perferredPosition == -1) {
            perferredPosition = playablePosition;
        }

        if (perferredPosition == -1) {
            return;
        }

        // The cast holds because both candidate positions are only ever set inside the
        // PlayableViewHolder branch.
        RecyclerView.ViewHolder vh = this.recyclerView.findViewHolderForAdapterPosition(perferredPosition);
        PlayableViewHolder playableViewHolder = (PlayableViewHolder) vh;
        Playable playable = playableViewHolder.getPlayable();
        selectItem(perferredPosition, playable);
        tryStartPlay();
    }

    private void tryStartPlay() {
        if (pendingStart && playable != null) {
            boolean isScrollEnd = vertical ?
                    !this.recyclerView.canScrollVertically(-1) :
                    !this.recyclerView.canScrollHorizontally(-1);
            if (this.recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE ||
                    isScrollEnd) {
                playable.setPlaying(true);
                pendingStart = false;
            }
        }
    }

    private void selectItem(int position, Playable newPlayable) {
        // An equal playable leaves the selection untouched, so scrolling within one item never
        // restarts it or reports it again.
        if (!newPlayable.equals(playable)) {
            pendingStart = true;
            if (playable != null) {
                // The old item is released and reported unselected with its own position before
                // currentPosition is replaced.
                playable.release();
                if (listener != null) {
                    listener.onPageUnselected(currentPosition);
                }
            }
            currentPosition = position;
            playable = newPlayable;
            if (listener != null) {
                listener.onPageSelected(currentPosition);
            }
        }
    }

    private boolean isWithinBounds(int point) {
        if (vertical) {
            return point >= recyclerView.getTop() && point <= recyclerView.getBottom();
        } else {
            return point >= recyclerView.getLeft() && point <= recyclerView.getRight();
        }
    }

    /**
     * Clears the selection without calling the page listener, so the next onScrolled treats
     * whatever it picks as a new selection.
     */
    public void reset() {
        if (playable != null) {
            playable.release();
            playable = null;
        }
        pendingStart = false;
        currentPosition = 0;
    }

    public interface OnPageChangeListener {

        default void onPageSelected(int position) {
            // do nothing
        }

        default void onPageUnselected(int position) {
            // do nothing
        }
    }
}
