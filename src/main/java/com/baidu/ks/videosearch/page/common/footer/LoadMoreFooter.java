/*
 * A fixed-width footer for a horizontally scrolling list. It inflates one layout holding a hint
 * text and a progress spinner, and setState switches between them. In the error state the footer
 * becomes clickable: a tap shows the spinner again and asks the registered LoadingListener to load
 * more.
 */
package com.baidu.ks.videosearch.page.common.footer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;

public class LoadMoreFooter extends FrameLayout implements VSRecyclerView.LoadMoreView {

    /**
     * Only one of hintView and progressBar is meant to be visible at a time; setState hides the
     * other.
     */
    private TextView hintView;
    private ProgressBar progressBar;

    private int state;
    private VSRecyclerView.LoadingListener loadMoreListener;

    private View footerView;
    /**
     * Shown as the hint in state 4, so set it with setNoMoreText before that state is reached.
     */
    private String noMoreText = "";
    private int footerWidth;

    public LoadMoreFooter(Context context) {
        super(context);
        // The width is 57dp, so it stays the same in pixels on every screen density, and the
        // height follows the parent.
        footerWidth = DensityUtils.dpToPx(context, 57f);
        setLayoutParams(new ViewGroup.LayoutParams(footerWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        initView(context);
    }

    public void initView(Context context) {
        // A null root drops the layout params from the XML, so they are set by hand below to the
        // same 57dp width.
        footerView = View.inflate(context, R.layout.layout_normal_horizontal_footer, null);
        hintView = (TextView) footerView.findViewById(R.id.text_refresh_hint);
        progressBar = (ProgressBar) footerView.findViewById(R.id.loading_progress);

        // Hidden at first, until setState(4) or setState(5) shows a message.
        hintView.setVisibility(View.GONE);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(footerWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(footerView);
    }

    public void setNoMoreText(String text) {
        noMoreText = text;
    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public void reset() {
    }

    @Override
    public void setLoadingMoreListener(VSRecyclerView.LoadingListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void setState(int state) {
        // States 2 and 3 show the spinner, 4 shows noMoreText, and 5 shows a fixed error text. Any
        // other value is only stored and leaves the views as they are.
        this.state = state;
        switch (state) {
            case 2:
                hintView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // The click listener is cleared in every state except 5, so a tap can only trigger
                // a retry after an error.
                footerView.setOnClickListener(null);
                break;
            case 3:
                hintView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                footerView.setOnClickListener(null);
                break;
            case 4:
                hintView.setText(noMoreText);
                hintView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                footerView.setOnClickListener(null);
                break;
            case 5:
                hintView.setText("加载错误");
                hintView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                footerView.setOnClickListener(this::onRetryClick);
                break;
            default:
                break;
        }
    }

    /**
     * Moves to the spinner state before calling onLoadMore, so a second tap finds no click
     * listener and cannot start a duplicate load. setLoadingMoreListener must have been called
     * first.
     */
    private void onRetryClick(View v) {
        setState(3);
        loadMoreListener.onLoadMore();
    }
}
