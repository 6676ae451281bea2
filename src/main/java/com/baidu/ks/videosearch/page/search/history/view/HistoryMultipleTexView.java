/*
 * Lays out a list of history strings as tags in wrapped horizontal rows, with a limited number of
 * visible rows, and turns taps into item callbacks or deletions. setTextList rebuilds every row
 * from scratch: each item is measured at its natural width and added to the current row, or starts
 * a new row once the row's running width would pass the screen width minus side margins. Deleting
 * an item edits the stored list, rebuilds the rows and saves the list to preferences; clear
 * empties both the views and the saved list.
 */
package com.baidu.ks.videosearch.page.search.history.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.util.ActivityCleaner;
import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.config.ConfigManager;
import com.baidu.ks.videosearch.AppResources;
import com.baidu.ks.videosearch.R;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

import java.util.ArrayList;
import java.util.List;

public class HistoryMultipleTexView extends LinearLayout {

    private static final int DEFAULT_MAX_LINES = 3;

    private int maxLines;
    /**
     * Set in init and not changed afterwards.
     */
    private int maxRowWidth;
    private int horizontalSpacing;
    private int verticalSpacing;
    private LinearLayout currentRow;
    /**
     * 1-based count of rows created so far; rows past maxLines are hidden.
     */
    private int lineCount;
    private List<HistoryItemView> itemViews = new ArrayList<>();
    private List<LinearLayout> rows = new ArrayList<>();
    private List<String> textList = new ArrayList<>();
    private ItemClickListener itemListener;

    public HistoryMultipleTexView(Context context) {
        super(context);

        maxLines = DEFAULT_MAX_LINES;
        horizontalSpacing = DensityUtils.dp2px(getContext(), 6);
        verticalSpacing = DensityUtils.dp2px(getContext(), 6);
        lineCount = 1;
        init();
    }

    public HistoryMultipleTexView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        maxLines = DEFAULT_MAX_LINES;
        horizontalSpacing = DensityUtils.dp2px(getContext(), 6);
        verticalSpacing = DensityUtils.dp2px(getContext(), 6);
        lineCount = 1;

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet,
                AppResources.styleable.HistoryMultipleTexView);

        if (typedArray != null) {
            // Attributes are read by index into the styleable array, in the order max lines,
            // horizontal spacing, vertical spacing; missing ones keep the defaults set above.
            maxLines = typedArray.getInteger(0,
                    DEFAULT_MAX_LINES);

            horizontalSpacing = typedArray.getDimensionPixelSize(
                    1, horizontalSpacing);

            verticalSpacing = typedArray.getDimensionPixelSize(
                    2, verticalSpacing);

            typedArray.recycle();
        }
        init();
    }

    /**
     * The given list is kept by reference, so deletions and clear later modify the caller's list
     * too.
     */
    public void setTextList(List<String> list) {
        reset();

        textList = list;

        currentRow = new LinearLayout(getContext());
        currentRow.setOrientation(LinearLayout.HORIZONTAL);
        rows.add(currentRow);
        addView(currentRow);

        int currentRowWidth = 0;
        for (int index = 0; index < textList.size(); index++) {
            final HistoryItemView item = new HistoryItemView(getContext());

            // The tag is the item's index in textList, used by the delete handler; it stays
            // correct because every deletion rebuilds all items.
            item.setTag(R.id.tag, index);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    XrayTraceInstrument.enterViewOnClick(this, view);
                    HistoryItemView it = (HistoryItemView) view;
                    // A tap on an item whose delete icon is showing only hides the icon instead of
                    // reporting the item.
                    if (it.isDeleteVisible()) {
                        it.setDeleteVisible(View.GONE);
                    } else {
                        String text = it.getText();
                        ActivityCleaner.hideSoftInput(item, getContext());

                        if (itemListener != null) {
                            itemListener.onItemClick(text);
                        }
                    }
                    XrayTraceInstrument.exitViewOnClick();
                }
            });
            item.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    HistoryItemView it = (HistoryItemView) view;
                    it.setDeleteVisible(View.VISIBLE);
                    // Returning true consumes the long press so no click follows it.
                    return true;
                }
            });

            item.setDeleteOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    XrayTraceInstrument.enterViewOnClick(this, view);
                    int position = (int) item.getTag(R.id.tag);
                    textList.remove(position);
                    // onEmpty fires before the rebuild, once the list is already empty.
                    if (textList.isEmpty() && itemListener != null) {
                        itemListener.onEmpty();
                    }
                    setTextList(textList);
                    // 更新本地历史记录
                    ConfigManager.getInstance().putList(PreferenceKey.LIST_HISTORY_RECORD, textList,
                            String.class);
                    XrayTraceInstrument.exitViewOnClick();
                }
            });

            itemViews.add(item);
            item.setText(textList.get(index));

            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // Every item gets a top gap; all but the final item also get a right gap.
            if (index == textList.size() - 1) {
                layoutParams.setMargins(0, verticalSpacing, 0, 0);
            } else {
                layoutParams.setMargins(0, verticalSpacing, horizontalSpacing, 0);
            }

            item.setLayoutParams(layoutParams);
            int viewWidth = measureView(item)[0];

            // Only the very first item is clamped, so a single over-wide entry still fits the
            // first row instead of leaving it empty and opening a second one.
            if (rows.size() == 1 && 0 == rows.get(0).getChildCount()
                    && viewWidth > maxRowWidth) {
                viewWidth = maxRowWidth;
            }
            // Trace with a 990px row and 18px spacing: two items of 400 bring the running width to
            // 836, so a third of 400 gives 1236 and opens a new row.
            if (currentRowWidth + viewWidth > maxRowWidth) {
                currentRow = new LinearLayout(getContext());
                currentRow.setOrientation(LinearLayout.HORIZONTAL);
                addView(currentRow);
                // The previous row's last item loses its right gap, since nothing follows it on
                // that row.
                HistoryItemView lastItemInRow = (HistoryItemView) rows
                        .get(rows.size() - 1).getChildAt(
                        rows.get(rows.size() - 1).getChildCount() - 1);

                LayoutParams lastItemParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                lastItemParams.setMargins(0, verticalSpacing, 0, 0);
                lastItemInRow.setLayoutParams(lastItemParams);
                rows.add(currentRow);

                lineCount++;
                currentRowWidth = 0;
            }

            // Items beyond maxLines are still created and added, only into hidden rows.
            if (lineCount > maxLines) {
                currentRow.setVisibility(GONE);
            }

            // Spacing is counted after every item, including the one that ends a row.
            currentRowWidth += (viewWidth + horizontalSpacing);
            currentRow.addView(item);
        }
    }

    private void init() {
        // E.g. if 15dp is 45px on a 1080px-wide screen, rows are 990px wide.
        maxRowWidth = getResources().getDisplayMetrics().widthPixels;
        maxRowWidth -= 2 * DensityUtils.dp2px(getContext(), 15);
        setOrientation(VERTICAL);
    }

    private void reset() {
        // Leaves textList intact, so setTextList can be passed the same list again.
        removeAllViews();
        rows.clear();
        itemViews.clear();
        lineCount = 1;
    }

    public void clear() {
        reset();
        textList.clear();
        ConfigManager.getInstance().putList(PreferenceKey.LIST_HISTORY_RECORD, textList,
                String.class);
    }
    private int[] measureView(View view) {
        // UNSPECIFIED lets the item report its natural, unconstrained size.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    public void setItemListener(ItemClickListener listener) {
        itemListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(String text);
        void onEmpty();
    }
}
