/*
 * Decides which playable row in a RecyclerView is the current player while the list scrolls, and
 * pauses the previous one. On each onScrolled it measures every visible PlayableViewHolder's
 * content view on screen. It keeps rows showing more than half their height, then chooses one
 * according to rules that prefer the row already marked playable. switchItem only marks a newly
 * chosen item as pending; onScrollStateChanged starts it once scrolling goes idle or the last
 * delta was small. onItemActivated lets a row take over directly without that auto-start, and
 * release pauses whatever is current. The list and layout manager are captured on the first
 * onScrolled; if the layout manager is not a LinearLayoutManager, the callback does nothing.
 */
package com.baidu.ks.videosearch.page.home;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.View;

import com.baidu.ks.widget.recyclerview.VSRecyclerView;

public class HomeVisibilityListener extends RecyclerView.OnScrollListener
        implements PlayableViewHolder.ItemActivationListener {

    private LinearLayoutManager layoutManager;
    private VSRecyclerView recyclerView;

    private PlayableItem currentItem;
    /**
     * Cleared and refilled on every onScrolled. Keys are adapter positions of rows more than half
     * visible, and the value is true when at least two thirds are visible. ArrayMap orders keys by
     * hash, which for Integer is the value, so index 0 is the topmost qualifying row.
     */
    private ArrayMap<Integer, Boolean> fullyVisible = new ArrayMap<>();
    /**
     * Screen y coordinate used as the upper edge of the usable viewport, for example under an
     * overlay. Visible height is measured from here.
     */
    private int topOffset;
    /**
     * Last vertical scroll delta, kept so onScrollStateChanged can tell that movement has nearly
     * stopped.
     */
    private int dy;
    /**
     * Set when switchItem picks a new item and cleared once playback is started or a user
     * activation takes over.
     */
    private boolean pendingPlay;

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Playback starts on idle, or on any state change while the last delta was under 5 px. For
        // example, a delta of 3 px starts it even during settling.
        if (pendingPlay
                && currentItem != null
                && (newState == RecyclerView.SCROLL_STATE_IDLE || Math.abs(dy) < 5)) {
            currentItem.setPlaying(true);
            pendingPlay = false;
        }
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        if (recyclerView == null) {
            recyclerView = (VSRecyclerView) rv;
        }
        if (layoutManager == null) {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof LinearLayoutManager) {
                layoutManager = (LinearLayoutManager) lm;
            } else {
                return;
            }
        }

        this.dy = dy;
        fullyVisible.clear();


        int max = -1;
        int maxPos = -1;
        int playingPos = -1;
        for (int i = layoutManager.findFirstVisibleItemPosition(), size = layoutManager.findLastVisibleItemPosition(); i <= size; i++) {
            // Skips -1, which is returned when nothing is visible, and skips header or footer
            // positions.
            if (i == -1 || recyclerView.isHeaderOrFooter(i)) {
                continue;
            }
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
            if (viewHolder instanceof PlayableViewHolder) {
                PlayableViewHolder playable = (PlayableViewHolder) viewHolder;
                // Registers this listener on every visible playable holder so taps reach
                // onItemActivated.
                playable.setItemListener(this);
                PlayableItem playableItem = playable.getPlayableItem();
                // If several rows report isPlayable, the last visible one wins.
                if (playableItem.isPlayable()) {
                    playingPos = i;
                }
                Rect rect = new Rect();
                playableItem.getContentView().getGlobalVisibleRect(rect);
                // A row counts only if its top or bottom edge lies inside the viewport. A row
                // taller than the viewport, with both edges outside, is skipped.
                if (isInViewport(rect.top) || isInViewport(rect.bottom)) {
                    int visibleHeight;
                    // Only one edge is inside, so the visible part is measured from that edge.
                    // Example: top hidden, bottom at 500, topOffset 100 gives 400.
                    if (!isInViewport(rect.top)) {
                        visibleHeight = rect.bottom - topOffset;
                    } else if (!isInViewport(rect.bottom)) {
                        visibleHeight = recyclerView.getHeight() - rect.top;
                    } else {
                        visibleHeight = rect.bottom - rect.top;
                    }
                    int height = playableItem.getContentView().getMeasuredHeight();
                    // With a measured height of 600, the row needs more than 300 visible to
                    // qualify and at least 400 to be stored as true.
                    if (visibleHeight > height / 2) {
                        if (max < visibleHeight) {
                            max = visibleHeight;
                            maxPos = i;
                        }
                        fullyVisible.put(i, visibleHeight >= (height / 3.0f * 2.0f));
                    }
                }
            }
        }

        // If nothing qualifies, the playable row is paused and the current item cleared. If that
        // row did not qualify, the choice is made again below.
        if (playingPos != -1) {
            PlayableViewHolder viewHolder = (PlayableViewHolder) recyclerView.findViewHolderForAdapterPosition(playingPos);
            if (fullyVisible.size() == 0) {
                viewHolder.getPlayableItem().pause();
                currentItem = null;
                return;
            }

            if (!fullyVisible.containsKey(playingPos)) {
                playingPos = -1;
            }
        }

        if (playingPos == -1) {
            if (fullyVisible.size() == 0) {
                if (currentItem != null) {
                    currentItem.pause();
                }
                currentItem = null;
                return;
            }

            // The topmost qualifying row wins if it is at least two-thirds visible; otherwise the
            // row with the largest visible height wins.
            boolean fv = fullyVisible.valueAt(0);
            int startPos = fullyVisible.keyAt(0);
            if (maxPos == -1 || fv) {
                playingPos = startPos;
            } else {
                playingPos = maxPos;
            }
        }
        PlayableViewHolder playableViewHolder = (PlayableViewHolder) recyclerView.findViewHolderForAdapterPosition(playingPos);
        switchItem(playableViewHolder.getPlayableItem());
    }

    private void switchItem(PlayableItem playableItem) {
        // equals on a null currentItem returns false, so the first choice is always treated as
        // new.
        if (!playableItem.equals(currentItem)) {
            pendingPlay = true;
            if (currentItem != null) {
                currentItem.pause();
            }
            currentItem = playableItem;
        }
    }

    private boolean isInViewport(int top) {
        int height = recyclerView.getBottom() - recyclerView.getTop();
        // Both bounds are strict, so an edge lying exactly at topOffset or at the list height
        // counts as outside.
        return top > topOffset && top < height;
    }

    @Override
    public void onItemActivated(int pos, View view) {
        if (view instanceof PlayableItem) {
            PlayableItem item = (PlayableItem) view;
            switchItem(item);
            pendingPlay = false;
            currentItem.setPlaying(false);
        }
    }

    /**
     * Pauses and forgets the current item. pendingPlay is not reset here.
     */
    public void release() {
        if (currentItem != null) {
            currentItem.pause();
            currentItem = null;
        }
    }
}
