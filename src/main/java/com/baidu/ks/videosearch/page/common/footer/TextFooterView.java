/*
 * Acts as a FrameLayout footer for VSRecyclerView that wraps an inflated layout holding a hint
 * text and a progress bar, and returns itself as the content view. setState shows the progress bar
 * for states 2 and 3, the noMoreText hint for state 4, and a fixed error hint for state 5, which
 * also makes the footer clickable. A click in state 5 moves back to state 3 and asks the listener
 * from setLoadingMoreListener to load more, so that listener must be set before state 5 is
 * reached.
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

public class TextFooterView extends FrameLayout implements VSRecyclerView.FooterView {

    private View footerView;
    private int state;
    private TextView hintView;
    private ProgressBar progressBar;
    private String noMoreText = "";
    private VSRecyclerView.LoadingListener loadingMoreListener;
    private int footerWidth;

    public TextFooterView(Context context) {
        super(context);

        // Set before initView, which sizes the inflated child from footerWidth.
        footerWidth = DensityUtils.dp2px(context, 57f);

        setLayoutParams(new ViewGroup.LayoutParams(
                footerWidth,
                ViewGroup.LayoutParams.MATCH_PARENT));
        initView(context);
    }

    public void initView(Context context) {
        footerView = View.inflate(context, R.layout.layout_normal_horizontal_footer, null);
        hintView = footerView.findViewById(R.id.text_refresh_hint);
        progressBar = footerView.findViewById(R.id.loading_progress);
        hintView.setVisibility(GONE);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(
                footerWidth,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(footerView);
    }

    /**
     * Only copied into the hint on the next switch to state 4, so it must be set before then to be
     * shown.
     */
    public void setNoMoreText(String noMoreText) {
        this.noMoreText = noMoreText;
    }

    @Override
    public void reset() {

    }

    @Override
    public void setState(int state) {
        this.state = state;
        switch (state) {
            case 2:
                hintView.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
                footerView.setOnClickListener(null);
                break;
            case 3:
                hintView.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
                footerView.setOnClickListener(null);
                break;
            case 4:
                hintView.setText(noMoreText);
                hintView.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                footerView.setOnClickListener(null);
                break;
            case 5:
                hintView.setText("加载错误");
                hintView.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                //重试
                footerView.setOnClickListener(view -> onRetryClick(view));
                break;
            default:
                break;
        }
    }

    private void onRetryClick(View view) {
        // Switching to state 3 first hides the error hint and removes this click listener, so
        // repeated taps cannot start a second load until the footer reaches state 5 again.
        setState(3);
        loadingMoreListener.onLoadMore();
    }

    @Override
    public void setLoadingMoreListener(VSRecyclerView.LoadingListener loadingMoreListener) {
        this.loadingMoreListener = loadingMoreListener;
    }

    @Override
    public View getContentView() {
        return this;
    }
}
