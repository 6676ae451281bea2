/*
 * Adds even spacing between the items of a vertical grid inside a VSRecyclerView and paints those
 * gaps white. getItemOffsets reserves each item's share of the gap, and onDraw repeats the same
 * arithmetic to fill exactly those areas with rectangles. Positions are converted with
 * getRealPosition before computing columns, and header or footer items are skipped. Any other
 * parent type or a horizontal orientation gets no offsets and no painting.
 */
package com.baidu.ks.videosearch.page.play.related;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.StateRecyclerAdapter;

/**
 * Desc: 添加分割线
 */

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;

    private int spacing;

    private int spanCount;

    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;

        // The white anti-aliased paint is created once here and reused for every gap rectangle
        // drawn in onDraw.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(parent instanceof VSRecyclerView)) {
            return;
        }
        VSRecyclerView vsRecyclerView = (VSRecyclerView) parent;
        // The cast assumes a GridLayoutManager, so any other layout manager on a VSRecyclerView
        // throws ClassCastException here.
        GridLayoutManager lm = (GridLayoutManager) vsRecyclerView.getLayoutManager();

        int position = vsRecyclerView.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || vsRecyclerView.isHeaderOrFooter(position)) {
            return;
        }

        if (lm.getOrientation() == GridLayoutManager.VERTICAL) {
            int realPos = vsRecyclerView.getRealPosition(position);
            int column = realPos % spanCount;
            // The left and right shares add up so that neighbouring gaps total spacing. With
            // spanCount 3 and spacing 30, column 0 gets 0/20, column 1 gets 10/10 and column 2
            // gets 20/0, so each inner gap is 20+10=30 and the outer edges stay flush.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Only rows after the first get a top gap, so the first row sits flush with the top.
            if (realPos >= spanCount) {
                outRect.top = spacing;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawDividers(c, parent);
    }

    private void drawDividers(Canvas c, RecyclerView parent) {
        if (!(parent instanceof VSRecyclerView)) {
            return;
        }
        VSRecyclerView vsRecyclerView = (VSRecyclerView) parent;
        StateRecyclerAdapter adapter = (StateRecyclerAdapter) vsRecyclerView.getAdapter();
        GridLayoutManager lm = (GridLayoutManager) vsRecyclerView.getLayoutManager();

        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            int position = vsRecyclerView.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || vsRecyclerView.isHeaderOrFooter(position)) {
                continue;
            }
            int realPos = vsRecyclerView.getRealPosition(position);

            // The orientation check comes after the position lookup, but it skips the same cases
            // that getItemOffsets leaves without offsets.
            if (lm.getOrientation() != GridLayoutManager.VERTICAL) {
                continue;
            }

            // The left, right and top rectangles below cover exactly the offsets reserved in
            // getItemOffsets, using the same column formula.
            int column = realPos % spanCount;

            //左边的分割线
            c.drawRect(child.getLeft() - column * spacing / spanCount, child.getTop(), child.getLeft(), child.getBottom(), paint);

            //右边的分割线
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + spacing - (column + 1) * spacing / spanCount, child.getBottom(), paint);

            //上边的分割线
            if (realPos >= spanCount) {
                c.drawRect(child.getLeft(), child.getTop() - spacing, child.getRight(), child.getTop(), paint);
            }

            //最后一行补齐应该有的宽度，画出矩形占位区域
            if (adapter.getItemCount() % spanCount != 0 && realPos == adapter.getItemCount() - 1) {
                // When the item count is not a multiple of spanCount, the area right of the last
                // item's gap, up to the parent's right edge, is filled. It starts at the top gap
                // unless the item is in the first row.
                c.drawRect(child.getRight() + spacing - (column + 1) * spacing / spanCount, realPos >= spanCount ? child.getTop() - spacing : child.getTop(), parent.getRight(), child.getBottom(), paint);
            }
        }
    }

}
