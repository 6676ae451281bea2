/*
 * A history entry that inflates a layout holding a title text and a delete icon into itself, and
 * exposes the text, delete-icon visibility and delete-click handling. Each accessor tolerates a
 * layout without those views, doing nothing or returning an empty string or false.
 */
package com.baidu.ks.videosearch.page.search.history.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ks.videosearch.R;

public class HistoryItemView extends LinearLayout {

    ImageView deleteView;
    TextView titleView;

    public HistoryItemView(Context context) {
        super(context);

        initView();
    }

    public HistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public HistoryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        // Passing this as root attaches the inflated layout as children, so the ids are looked up
        // under it.
        View view = inflate(getContext(), R.layout.layout_history_item, this);
        titleView = view.findViewById(R.id.title_tv);
        deleteView = view.findViewById(R.id.delete_iv);
    }

    public void setText(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public String getText() {
        if (titleView != null) {
            return titleView.getText().toString();
        }

        return "";
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setDeleteVisible(int visible) {
        if (deleteView != null) {
            deleteView.setVisibility(visible);
        }
    }

    public boolean isDeleteVisible() {
        // INVISIBLE and GONE both count as hidden.
        return deleteView != null && deleteView.getVisibility() == View.VISIBLE;
    }

    public void setDeleteOnClickListener(OnClickListener listener) {
        if (deleteView != null) {
            deleteView.setOnClickListener(listener);
        }
    }
}
