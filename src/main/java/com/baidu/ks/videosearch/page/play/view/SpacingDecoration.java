/*
 * Draws thin dividers between items of a VSRecyclerView. It reserves space below each item except
 * the adapter's last and paints an inset line in that space. Other RecyclerView types get neither
 * the offset nor the divider.
 */
package com.baidu.ks.videosearch.page.play.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;

/**
 * 视频列表分割线
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private Paint dividerPaint;

    /** 分割线高度，0.3dp */
    private int dividerHeight;

    /**
     * 分割线inset，13dp
     */
    private int inset;

    /**
     * 是否过滤children
     */
    private boolean filterChildren;

    public SpacingDecoration(Context context, boolean filterChildren) {
        // The divider is 0.3dp tall and inset 13dp from both sides of the child.
        inset = DensityUtils.dpToPx(context, 13);
        this.filterChildren = filterChildren;
        dividerHeight = DensityUtils.dpToPx(context, 0.3f);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(context.getResources().getColor(R.color.common_color_d9d9d9));
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent instanceof VSRecyclerView) {
            // The adapter position is mapped through getRealPosition before it is compared with
            // the adapter's item count; e.g. with 5 items, only real position 4 gets no bottom
            // space.
            int pos = ((VSRecyclerView) parent).getRealPosition(parent.getChildAdapterPosition(view));
            if (pos != parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = dividerHeight;
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (!(parent instanceof VSRecyclerView)) {
            return;
        }

        // 最后一个没必要画
        for (int i = 0, count = ((VSRecyclerView) parent).getChildCount() - 1; i < count; i++) {
            // The loop skips the last attached child, which is not always the adapter's last item.
            View child = parent.getChildAt(i);
            // With filtering on, the first non-normal child ends drawing for this pass, so
            // children after it get no divider.
            if (filterChildren && !((VSRecyclerView) parent).isNormalItem(child)) {
                return;
            }
            // The divider starts directly below the child's bottom.
            int top = child.getBottom();
            // The rectangle spans the child's width minus the inset on each side and fills the
            // dividerHeight space reserved by getItemOffsets.
            canvas.drawRect(child.getLeft() + inset, top, child.getRight() - inset, top + dividerHeight, dividerPaint);
        }
    }
}
