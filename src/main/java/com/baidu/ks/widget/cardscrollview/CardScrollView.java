/*
 * Turns a RecyclerView into a paged card strip. An ItemOffsetDecoration sizes each card and
 * reports the page width back through onLayoutChanged, and the inner PagerSnapHelper subclass
 * snaps one card per fling and reports page changes. A scroll listener adds horizontal dx to
 * totalOffset, and a posted task turns that into a page index and fraction for the AnimManager.
 * Flings are capped per axis, and getOrientation, which the scroll listener and the decoration
 * call, throws unless the LayoutManager is a non-grid LinearLayoutManager.
 */
package com.baidu.ks.widget.cardscrollview;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.baidu.ks.widget.NestingRecyclerView;

/**
 * 基于RecyclerView的可支持卡片化滚动的控件
 * 具备卡片化、前后卡片间距、整页吸附能力
 */

public class CardScrollView extends NestingRecyclerView implements ItemOffsetDecoration.LayoutCallback {

    /**
     * Cap on each fling axis in pixels per second; see clampFling.
     */
    private int maxFlingVelocity = 1000;
    private ItemOffsetDecoration decoration;
    private AnimManager animManager;
    private boolean initialized;

    /**
     * -1 means no scroll is pending. On the next onLayoutChanged, 0 jumps to position 0 and a
     * positive n smooth-scrolls n page widths, after which it is reset to -1.
     */
    private int pendingDirection = -1;
    /**
     * Starts at -1 so the first snap target differs from it and is reported to pageListener.
     */
    private int currentPage = -1;
    /**
     * Sum of horizontal dx plus any leading margin added by release; notifyAnimation divides it by
     * pageWidth.
     */
    private int totalOffset = 0;
    private OnItemSizeMeasuredListener itemSizeListener;
    private OnPageSelectedListener pageListener;

    public CardScrollView(Context context) {
        this(context, null);
    }

    public CardScrollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        decoration = new ItemOffsetDecoration();
        decoration.setLayoutCallback(this);
        addItemDecoration(decoration);

        new PageSnapHelper().attachToRecyclerView(this);

        addOnScrollListener(new ScrollListener());
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling(clampFling(velocityX), clampFling(velocityY));
    }

    /**
     * Keeps the sign and limits the magnitude: with the default 1000, 2500 becomes 1000, -3000
     * becomes -1000 and 0 stays 0.
     */
    private int clampFling(int velocity) {
        if (velocity > 0) {
            return Math.min(velocity, maxFlingVelocity);
        } else {
            return Math.max(velocity, -maxFlingVelocity);
        }
    }

    /**
     * 前后卡片间距
     */
    public CardScrollView setCardSpacing(int startSpacing, int endSpacing) {
        return setCardLayout(startSpacing, endSpacing, -1, -1);
    }

    /**
     * 卡片间距及缩放参数
     *
     * @param startSpacing 起始间距
     * @param endSpacing   终止间距
     */
    public CardScrollView setCardLayout(int startSpacing, int endSpacing,
                                        float scaleFactor, int snapIndex) {
        decoration.startSpacing = startSpacing;
        decoration.endSpacing = endSpacing;
        decoration.scaleFactor = scaleFactor;
        decoration.snapIndex = snapIndex;
        return this;
    }

    public CardScrollView setMaxFlingVelocity(@IntRange(from = 0) int velocity) {
        this.maxFlingVelocity = velocity;
        return this;
    }

    public void setAnimManager(AnimManager animManager) {
        this.animManager = animManager;
    }

    public int getOrientation() {
        if (!(getLayoutManager() instanceof LinearLayoutManager)) {
            throw new RuntimeException("请设置LayoutManager为LinearLayoutManager");
        }
        // GridLayoutManager extends LinearLayoutManager, so it passes the first check and needs
        // its own rejection.
        if (getLayoutManager() instanceof GridLayoutManager) {
            throw new RuntimeException("请设置LayoutManager为LinearLayoutManager");
        }
        return ((LinearLayoutManager) getLayoutManager()).getOrientation();
    }

    /**
     * The decoration calls this once per laid-out item, so the size listener may get the same size
     * many times. A pending scroll runs with the fresh page width and is then cleared.
     */
    @Override
    public void onLayoutChanged(int pageWidth, int itemWidth, int height, int position) {
        if (itemSizeListener != null) {
            itemSizeListener.onItemSizeMeasured(itemWidth, height, position);
        }
        if (pendingDirection < 0) {
            return;
        }
        if (pendingDirection == 0) {
            scrollToPosition(0);
        } else if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
            smoothScrollBy(pendingDirection * pageWidth, 0);
        } else {
            smoothScrollBy(0, pendingDirection * pageWidth);
        }
        pendingDirection = -1;
    }

    private void scrollBy(RecyclerView recyclerView, int offset) {
        totalOffset += offset;
        // Posted so the animation reads totalOffset after the current scroll frame is applied.
        recyclerView.post(() -> notifyAnimation(recyclerView));
    }

    private void notifyAnimation(RecyclerView recyclerView) {
        int pageWidth = decoration.pageWidth;
        // With pageWidth 960 and totalOffset 1440, offset is 1.5, which gives page 1 and
        // pageOffset 0.5.
        float offset = (float) totalOffset / pageWidth;
        int page = (int) offset;
        float pageOffset = offset - page;
        if (animManager != null) {
            animManager.applyAnimation(recyclerView, page, pageOffset);
        }

        // The first animation pass also moves the list to the first card, once.
        if (!initialized) {
            initPosition();
            initialized = true;
        }
    }

    /**
     * Needs an adapter. With no items, nothing moves and totalOffset is unchanged.
     */
    private void initPosition() {
        if (getAdapter().getItemCount() <= 0) {
            return;
        }
        smoothScrollToPosition(0);
        release();
    }

    /**
     * Adds the first card's extra leading margin to totalOffset (endSpacing plus twice
     * startSpacing, as the decoration sets it). Each call adds it again.
     */
    public void release() {
        totalOffset += decoration.endSpacing + decoration.startSpacing * 2;
    }

    public void setOnItemSizeMeasured(OnItemSizeMeasuredListener itemSizeMeasured) {
        this.itemSizeListener = itemSizeMeasured;
    }

    public void setOnPageSelectedListener(OnPageSelectedListener pageSelected) {
        this.pageListener = pageSelected;
    }

    public interface OnItemSizeMeasuredListener {
        void onItemSizeMeasured(int itemWidth, int itemHeight, int position);
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int page);
    }

    class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Vertical scrolling never updates totalOffset.
            if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
                scrollBy(recyclerView, dx);
            }
        }

    }

    class PageSnapHelper extends PagerSnapHelper {

        @Override
        public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
            // Calls pageListener only when the target differs from the last one seen, so repeated
            // flings toward the same page report it once.
            int page = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
            if (currentPage != page) {
                currentPage = page;
                if (pageListener != null) pageListener.onPageSelected(currentPage);
            }
            return page;
        }
    }

}
