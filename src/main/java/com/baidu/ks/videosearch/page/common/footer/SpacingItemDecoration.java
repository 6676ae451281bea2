/*
 * Leaves a bottomSpacing gap under each real item of a VSRecyclerView except the last, and fills
 * that gap with a rectangle in the divider colour, inset by horizontalInset on both sides.
 * getItemOffsets and onDraw apply the same skips (no position, header or footer, last real item),
 * so each drawn strip lines up with a reserved gap. For any other RecyclerView both methods do
 * nothing.
 */
package com.baidu.ks.videosearch.page.common.footer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.ks.widget.recyclerview.VSRecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int bottomSpacing;
    private int horizontalInset;
    private Paint dividerPaint;

    public SpacingItemDecoration(int bottonSpacing, int horizontalInset, int dividerColor) {
        this.bottomSpacing = bottonSpacing;
        this.horizontalInset = horizontalInset;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(parent instanceof VSRecyclerView)) {
            return;
        }
        VSRecyclerView recyclerView = (VSRecyclerView) parent;
        int position = recyclerView.getChildAdapterPosition(view);
        if (position == VSRecyclerView.NO_POSITION) {
            return;
        }

        if (recyclerView.isHeaderOrFooter(position)) {
            return;
        }

        // For example, with getItemCount() of 5, real positions 0 to 3 get bottom spacing and real
        // position 4 gets none.
        if (recyclerView.getRealPosition(position) != parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = bottomSpacing;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!(parent instanceof VSRecyclerView)) {
            return;
        }
        int count = parent.getChildCount();
        // Saved and restored around the loop so later drawing gets the canvas state back
        // unchanged.
        c.save();

        // Visits every attached child. The last real item gets no divider, as it gets no spacing.
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int childAdapterPosition = parent.getChildAdapterPosition(child);

            if (childAdapterPosition == VSRecyclerView.NO_POSITION) {
                continue;
            }
            if (((VSRecyclerView) parent).isHeaderOrFooter(childAdapterPosition)) {
                continue;
            }
            if (((VSRecyclerView) parent).getRealPosition(childAdapterPosition)
                    == parent.getAdapter().getItemCount() - 1) {
                continue;
            }

            // The strip runs from the child's bottom edge down by bottomSpacing; with left 0,
            // right 1080 and an inset of 30 it covers x from 30 to 1050.
            int top = child.getBottom();
            c.drawRect(child.getLeft() + horizontalInset, top,
                    child.getRight() - horizontalInset, top + bottomSpacing, dividerPaint);
        }

        c.restore();
    }
}
