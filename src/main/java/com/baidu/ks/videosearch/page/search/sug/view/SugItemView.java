/*
 * Inflates the suggestion row layout into this LinearLayout and keeps its title TextView, which
 * setTitle fills with one suggestion string. Every constructor calls initViews, so titleView is
 * set before setTitle can run.
 */
package com.baidu.ks.videosearch.page.search.sug.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ks.videosearch.R;

/**
 * @Description SUG列表 子项
 */
public class SugItemView extends LinearLayout {

    /**
     * Points at sug_title inside the inflated layout and stays null until initViews runs.
     */
    TextView titleView;

    public SugItemView(Context context) {
        super(context);
        this.initViews();
    }

    public SugItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    public SugItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews();
    }

    private void initViews() {
        View itemView = View.inflate(this.getContext(), R.layout.layout_sug_item, this);
        titleView = (TextView) itemView.findViewById(R.id.sug_title);
    }

    public void setTitle(String title) {
        // Null or empty titles are ignored, leaving whatever text the view already shows.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        titleView.setText(title);
    }
}
