/*
 * Picks which feed item should auto-play as the list scrolls, and drives play and pause on it.
 * Each onScrolled pass measures how much of each PlayableViewHolder's content view is on screen
 * and keeps the items shown more than halfway. It chooses one of them and hands it to
 * switchCurrent, which pauses the previous item and marks a start as pending. The actual start
 * happens later, in onScrollStateChanged, once scrolling settles or slows. The RecyclerView and
 * its LinearLayoutManager are captured on the first scroll callback, and isInVisibleRange depends
 * on them; release pauses and drops the current item.
 */
package com.baidu.ks.videosearch.page.home;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.View;

import com.baidu.ks.widget.recyclerview.VSRecyclerView;

public class FeedAutoPlayListener extends RecyclerView.OnScrollListener implements PlayableViewHolder.ItemActivationListener {

    /**
     * Maps each qualifying adapter position to whether at least two thirds of its content is
     * visible, and is rebuilt on every scroll pass. ArrayMap keeps keys ordered by hash, which for
     * Integer is the value, so index 0 is the topmost qualifying position.
     */
    private final ArrayMap<Integer, Boolean> itemVisibility = new ArrayMap<>();

    /**
     * Set when a new item becomes current. Cleared once that item is told to play, or when the
     * user activates an item.
     */
    private boolean pendingStart;
    private PlayableItem currentItem;
    private VSRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Top cut-off in pixels: an edge counts as on screen only when it lies strictly below this
     * value and above the list height.
     */
    private int edgeOffset;
    /**
     * Last vertical scroll delta, used to start playback when scrolling has nearly stopped.
     */
    private int scrollDy;

    public void setEdgeOffset(int dy){
        this.edgeOffset = dy;
    }
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (pendingStart && currentItem != null) {
            // Starts playback either when scrolling goes idle or when the last delta was under 5
            // pixels, so a slow drag also triggers it.
            if (newState == RecyclerView.SCROLL_STATE_IDLE || Math.abs(scrollDy) < 5) {
                currentItem.setPlaying(true);
                pendingStart = false;
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        // The list and its layout manager are cached on first use. Any layout other than
        // LinearLayoutManager returns here before measuring, so auto-play never runs.
        if (recyclerView == null) {
            recyclerView = (VSRecyclerView) rv;
        }
        if (layoutManager == null) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                layoutManager = (LinearLayoutManager) manager;
            } else {
                return;
            }
        }
        scrollDy = dy;
        itemVisibility.clear();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        int fillRatioPosition = -1;
        int maxRatio = -1;
        int playingPosition = -1;
        // collect items that are more than half visible; the value tells whether two thirds are visible
        for (int h = firstVisible; h <= lastVisible; h++) {
            // Skips headers and footers so that only adapter content items are measured.
            if (h == RecyclerView.NO_POSITION || recyclerView.isHeaderOrFooter(h)) {
                continue;
            }
            RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(h);
            if (vh instanceof PlayableViewHolder) {
                PlayableViewHolder holder = (PlayableViewHolder) vh;
                // Registers this listener on every visible holder on each pass, so user activation
                // reaches onItemActivated.
                holder.setItemListener(this);
                PlayableItem item = holder.getPlayableItem();
                // If several visible items report playable, the last one in the loop wins.
                if (item.isPlayable()) {
                    playingPosition = h;
                }
                Rect rect = new Rect();
                item.getContentView().getGlobalVisibleRect(rect);
                boolean isVisible = isInVisibleRange(rect.top) || isInVisibleRange(rect.bottom);
                if (isVisible) {
                    int visibleHeight;
                    // If the top is off screen, only the part from the cut-off down to the bottom
                    // edge counts. If the bottom is off screen, the part from the top edge down to
                    // the list height counts.
                    if (!isInVisibleRange(rect.top)) {
                        visibleHeight = rect.bottom - edgeOffset;
                    } else if (!isInVisibleRange(rect.bottom)) {
                        visibleHeight = recyclerView.getHeight() - rect.top;
                    } else {
                        visibleHeight = rect.bottom - rect.top;
                    }
                    int itemHeight = item.getContentView().getMeasuredHeight();
                    // Example: content 600px tall with 350px shown. 350 > 300, so it qualifies;
                    // 350 < 400, so its map value is false.
                    if (visibleHeight > itemHeight / 2) {
                        if (maxRatio < visibleHeight) {
                            maxRatio = visibleHeight;
                            fillRatioPosition = h;
                        }
                        itemVisibility.put(h, visibleHeight >= itemHeight / 3f * 2);
                    }
                }
            }
        }
        // If a playable item exists but nothing qualifies, it is paused and forgotten. If it
        // exists but no longer qualifies, a new item is chosen below.
        if (playingPosition != -1) {
            PlayableViewHolder holder = (PlayableViewHolder) recyclerView.findViewHolderForAdapterPosition(playingPosition);
            if (itemVisibility.size() == 0) {
                holder.getPlayableItem().pause();
                currentItem = null;
                return;
            }
            if (!itemVisibility.containsKey(playingPosition)) {
                playingPosition = -1;
            }
        }
        int autoPlayPosition = playingPosition;
        if (autoPlayPosition == -1) {
            if (itemVisibility.size() == 0) {
                if (currentItem != null) {
                    currentItem.pause();
                }
                currentItem = null;
                return;
            }
            // Prefers the topmost qualifying item. If that item is under two thirds visible, it
            // falls back to the item with the largest visible height.
            boolean firstVisibleHalf = itemVisibility.valueAt(0);
            autoPlayPosition = itemVisibility.keyAt(0);
            if (fillRatioPosition != -1 && !firstVisibleHalf) {
                autoPlayPosition = fillRatioPosition;
            }
        }
        switchCurrent(((PlayableViewHolder) recyclerView.findViewHolderForAdapterPosition(autoPlayPosition)).getPlayableItem());
    }

    /**
     * Does nothing when newItem is already current, so repeated scroll passes over the same item
     * neither restart nor pause it.
     */
    private void switchCurrent(PlayableItem newItem) {
        if (!newItem.equals(currentItem)) {
            pendingStart = true;
            if (currentItem != null) {
                currentItem.pause();
            }
            currentItem = newItem;
        }
    }

    /**
     * Compares against the list's own height. Example: with edgeOffset 100 and a height of 1800, y
     * values of 100 and 1800 are out of range and 101 to 1799 are in range.
     */
    private boolean isInVisibleRange(int top) {
        int viewHeight = recyclerView.getBottom() - recyclerView.getTop();
        return top > edgeOffset && top < viewHeight;
    }

    @Override
    public void onItemActivated(int position, View view) {
        if (view instanceof PlayableItem) {
            switchCurrent((PlayableItem) view);
            pendingStart = false;
            currentItem.setPlaying(false);
        }
    }

    public void release() {
        if (currentItem != null) {
            currentItem.pause();
            currentItem = null;
        }
    }
}
