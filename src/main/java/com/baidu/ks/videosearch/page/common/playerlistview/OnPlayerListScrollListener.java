/*
 * Plays at most one video at a time in a list by watching a VSRecyclerView's scrolling. On every
 * scroll step it checks the active item and asks it to stop once half or more of it is hidden. It
 * also auto-plays the first visible PlayerListHolder, but only once. When scrolling settles it
 * chooses the first visible player item, or the position after it when that item is mostly hidden,
 * and plays it. activePosition is shared with RxBus key 3001, which PlayerView.startPlayback
 * posts, so a manual tap also moves the active slot. Registration with the bus follows the host
 * FragmentActivity's ON_CREATE and ON_DESTROY.
 */
package com.baidu.ks.videosearch.page.common.playerlistview;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.rxbus.Subscribe;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;

/**
 * RecyclerView滚动事件，用来控制播放器
 */
public class OnPlayerListScrollListener extends RecyclerView.OnScrollListener implements LifecycleObserver {
    /**
     * 播放容器上下间距，非列表复用情况可不填
     */
    private int extraOffset = 0;
    /**
     * 滚动停止时选中的item
     */
    private int playingPosition = -1;
    /**
     * 停止之前的item
     */
    private int pendingPosition = -1;
    /**
     * 正在播放的item
     */
    private int activePosition = -1;
    /**
     * 是否自动播放过了
     */
    private boolean autoPlayed = false;

    /**
     * Used for lifecycle hookup; when it is not a FragmentActivity, the bus subscription is never
     * made.
     */
    private Context context;

    private VSRecyclerView recyclerView;

    /**
     * Leaves extraOffset at 0, which suits a container with no spacing above its player.
     */
    public OnPlayerListScrollListener(Context context, VSRecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        observeLifecycle();
    }

    /**
     * extraOffset is subtracted in visibleHeight when an item's top edge lies outside the list.
     */
    public OnPlayerListScrollListener(Context context, VSRecyclerView recyclerView, int extraOffset) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.extraOffset = extraOffset;
        observeLifecycle();
    }

    /**
     * Only a FragmentActivity has a lifecycle here, so onCreate and onDestory fire only in that
     * case.
     */
    private void observeLifecycle() {
        if (this.context instanceof FragmentActivity) {
            ((FragmentActivity) this.context).getLifecycle().addObserver(this);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Choosing waits for SCROLL_STATE_IDLE so that playback does not restart on every frame of
        // a fling.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            chooseCenteredItem();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        updateActiveItem();
    }

    /**
     * 选择正在播放的中间的Item
     */
    private void chooseCenteredItem() {
        // The cast requires a LinearLayoutManager; any other manager throws ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int start = layoutManager.findFirstVisibleItemPosition();
        int end = layoutManager.findLastVisibleItemPosition();
        int firstPlayable = -1;
        // The loop walks the whole visible range but keeps only the first PlayerListHolder it
        // finds.
        for (int i = start; i <= end; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof PlayerListHolder) {
                if (firstPlayable == -1) {
                    firstPlayable = i;
                }
            }
        }
        if (firstPlayable != -1) {
            PlayerListHolder holder = (PlayerListHolder) recyclerView.findViewHolderForAdapterPosition(firstPlayable);
            View view = holder.getItemView();
            // With a 400px item of which 150px is visible, 150 > 200 is false, so firstPlayable +
            // 1 is chosen; that position is not checked for being a player item.
            if (visibleHeight(view) > view.getHeight() / 2) {
                playingPosition = firstPlayable;
            } else {
                playingPosition = firstPlayable + 1;
            }
            // An item that is already active is not restarted: playingPosition becomes -1 and
            // play() returns at once; otherwise the old item is stopped first.
            if (playingPosition == activePosition && playingPosition != -1) {
                playingPosition = -1;
            } else {
                stopPlayAt(activePosition);
            }
            play(playingPosition);
        }
    }

    /**
     * 更新活动Item，保证屏幕内只有一个正在播放的Item
     */
    private void updateActiveItem() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        int firstPlayable = -1;
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof PlayerListHolder) {
                if (firstPlayable == -1) {
                    firstPlayable = i;
                }
            }
        }
        // When more than half of the active item is visible, pendingPosition is -1 and stopPlayAt
        // does nothing; otherwise the active position is passed on to be stopped.
        if (activePosition != -1) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(activePosition);
            if (holder instanceof PlayerListHolder) {
                PlayerListHolder positionHolder = (PlayerListHolder) holder;
                View view = positionHolder.getItemView();
                if (visibleHeight(view) > view.getHeight() / 2) {
                    pendingPosition = -1;
                } else {
                    pendingPosition = activePosition;
                }
                stopPlayAt(pendingPosition);
            }
        }
        // autoPlayed is set here and never cleared, so auto-play happens at most once for each
        // listener.
        if (firstPlayable != -1 && activePosition == -1 && !autoPlayed) {
            play(firstPlayable);
            autoPlayed = true;
        }
    }

    /**
     * 播放某位置的Item
     * @param position 为-1时，不播放
     */
    private void play(int position) {
        // -1 means nothing to play, and a position that is already active is not restarted.
        if (position == -1 || activePosition == position) {
            return;
        }
        // The position becomes active before the holder lookup, so it is recorded even when no
        // bound PlayerListHolder sits there.
        activePosition = position;
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(activePosition);
        if (holder instanceof PlayerListHolder) {
            PlayerListHolder playerListHolder = (PlayerListHolder) holder;
            playerListHolder.play(true);
        }
    }

    /**
     * 停止某位置的Item播放
     */
    private void stopPlayAt(int position) {
        if (position == -1) {
            return;
        }
        // A position with no bound view holder leaves activePosition unchanged.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder instanceof PlayerListHolder) {
            PlayerListHolder playerListHolder = (PlayerListHolder) holder;
            // The holder stops its player; activePosition is cleared only when it was playing.
            if (playerListHolder.isPlaying()) {
                activePosition = -1;
            }
        }
    }

    /**
     * 获取RecyclierView中可见范围内的高度
     */
    private int visibleHeight(View view) {
        // Edges come from getGlobalVisibleRect and are tested against the list's bounds. With the
        // list spanning 0..1000 and an item at 900..1300, the top is inside and the bottom is not,
        // so the result is 1000 - 900 = 100; -1 means neither edge is inside.
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        if (!isInRecyclerBounds(rect.top) && !isInRecyclerBounds(rect.bottom)) {
            return -1;
        } else if (!isInRecyclerBounds(rect.top)) {
            return rect.bottom - extraOffset;
        } else if (!isInRecyclerBounds(rect.bottom)) {
            return recyclerView.getBottom() - rect.top;
        } else {
            return rect.bottom - rect.top;
        }
    }

    /**
     * The bounds are strict and run from getTop() up to the list's height, not up to getBottom().
     * For top 100 and bottom 1100, only values 101..999 count as inside.
     */
    private boolean isInRecyclerBounds(int top) {
        int localBottomOffset = recyclerView.getBottom() - recyclerView.getTop();
        return top > recyclerView.getTop() && top < localBottomOffset;
    }

    /**
     * Receives the position that a PlayerView has started. The previous item is stopped and the
     * new position is stored even if stopPlayAt cleared it.
     */
    @Subscribe(key = 3001)
    public void subscribe(int position) {
        if (activePosition != position) {
            stopPlayAt(activePosition);
            activePosition = position;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        // The subscription to key 3001 lasts from ON_CREATE until ON_DESTROY.
        RxBus.getInstance().register(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestory() {
        // The cast holds because the observer was only added when the context was a
        // FragmentActivity.
        RxBus.getInstance().unregister(this);
        ((FragmentActivity) this.context).getLifecycle().removeObserver(this);
    }

}
