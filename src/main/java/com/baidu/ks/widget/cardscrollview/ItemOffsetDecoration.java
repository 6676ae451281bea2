/*
 * Sizes and spaces horizontal cards by rewriting each child's layout params rather than returning
 * offsets. getItemOffsets posts a task that, only for a horizontal CardScrollView parent, gives
 * each card the same width, the parent's height and side margins, and reports the page width to
 * the LayoutCallback. If the parent's height changes, all attached children are resized again.
 */
package com.baidu.ks.widget.cardscrollview;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 子项补偿装饰
 * <p>
 * 实现卡片式间隔设计（横向）
 */
class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    /**
     * Written by CardScrollView.setCardLayout. pageWidth is computed here and read by
     * CardScrollView to turn scroll offset into pages.
     */
    int startSpacing = 0;
    int endSpacing = 0;
    float scaleFactor = -1;
    int pageWidth = 0;
    int snapIndex = -1;

    private LayoutCallback layoutCallback;
    /**
     * Stays 0 until the first layout, so the first pass never triggers the full re-layout.
     */
    private int lastHeight;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int childIndex = parent.getChildAdapterPosition(view);
        // Position and count are captured now for the posted task; outRect keeps whatever super
        // sets.
        int childCount = parent.getAdapter().getItemCount();
        // The cast in layoutItemIfHorizontal requires the parent to be a CardScrollView.
        parent.post(() -> layoutItemIfHorizontal(parent, view, childIndex, childCount));
    }

    /**
     * 横向布局
     */
    private void layoutItemIfHorizontal(RecyclerView recyclerView, View view, int childIndex, int childCount) {
        // 仅支持横向滚动
        if (((CardScrollView) recyclerView).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            layoutChildren(recyclerView, view, childIndex, childCount);
        }
    }

    private void layoutChildren(RecyclerView recyclerView, View view, int childIndex, int childCount) {
        // do layout
        layoutItem(recyclerView, view, childIndex, childCount);

        // 高度变化时重新布局已有的子项
        if (lastHeight != 0 && lastHeight != recyclerView.getHeight()) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int childNum = layoutManager.getChildCount();
            for (int i = 0; i < childNum; i++) {
                View child = recyclerView.getLayoutManager().getChildAt(i);
                int index = recyclerView.getChildAdapterPosition(child);
                layoutItem(recyclerView, child, index, childCount);
            }
        }
        lastHeight = recyclerView.getHeight();
    }

    private void layoutItem(RecyclerView recyclerView, View child, int childIndex, int childCount) {
        // With width 1080, startSpacing 20 and endSpacing 40, itemWidth is 1080 - 80 - 80 = 920
        // and pageWidth is 960. The first card's left margin is 80, so it spans 80 to 1000. The
        // second card starts at 1040 after 20 + 20 of margins, and one page of 960 brings it to
        // 80.
        int itemWidth = recyclerView.getWidth() -
                (startSpacing * 2) * 2 - endSpacing * 2;

        int itemHeight = recyclerView.getHeight();

        pageWidth = startSpacing * 2 + itemWidth;
        if (layoutCallback != null) {
            layoutCallback.onLayoutChanged(pageWidth, itemWidth, itemHeight, childIndex);
        }

        // Only the first and last cards get the wider outer margin, so the list ends sit where
        // snapped middle cards do.
        applyLayoutParams(child,
                childIndex == 0 ? endSpacing + startSpacing * 2 : startSpacing,
                0,
                childIndex == childCount - 1 ? endSpacing + startSpacing * 2 : startSpacing,
                0,
                itemWidth, itemHeight);
    }

    private void applyLayoutParams(View child, int marginLeft, int marginTop, int marginRight, int marginBottom, int width, int height) {
        boolean shouldUpdate = false;
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        // setLayoutParams is skipped when nothing changed. Otherwise each resulting layout would
        // call getItemOffsets, which would post again and request layout again without end.
        if (lp.leftMargin != marginLeft || lp.topMargin != marginTop ||
                lp.rightMargin != marginRight || lp.bottomMargin != marginBottom) {
            lp.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            shouldUpdate = true;
        }
        if (lp.width != width) {
            lp.width = width;
            shouldUpdate = true;
        }
        if (lp.height != height) {
            lp.height = height;
            shouldUpdate = true;
        }
        if (shouldUpdate) {
            child.setLayoutParams(lp);
        }
    }

    void setLayoutCallback(LayoutCallback layoutCallback) {
        this.layoutCallback = layoutCallback;
    }

    /**
     * 滚动布局完成回调
     */
    interface LayoutCallback {

        /**
         * 布局重新计算回调
         *
         * @param pageWidth      页面宽度
         * @param itemWidth      items 宽度
         * @param itemHeight     items 高度
         * @param currentChildIndex   卡片关联的子项下标
         */
        void onLayoutChanged(int pageWidth, int itemWidth, int itemHeight, int currentChildIndex);

    }
}
