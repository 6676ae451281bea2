/*
 * Footer for a list's load-more area, driven by setState with codes 2 to 5; each code sets the
 * hint text, the spinner visibility and the click handling. Hint text comes from string resources
 * that the setters can replace. In the error state the footer shows either a caller-set string or
 * a default message with its last four characters in red. Only the error state makes the footer
 * clickable: a click switches to loading and calls the load-more listener, which
 * setLoadingMoreListener must have set. setFooterVisible sizes the view, using a positive custom
 * height in place of the 57 dp default.
 */
package com.baidu.ks.widget.recyclerview;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.ks.base.R;
import com.baidu.ks.util.DensityUtils;

public class LoadMoreFooter implements VSRecyclerView.LoadMoreView {
    private TextView hintView;
    private int loadMoreTextRes;
    private int loadingTextRes;
    private int noMoreTextRes;
    /**
     * When this is not empty it replaces the red default error message.
     */
    private String errorText;
    private ProgressBar progressBar;
    private VSRecyclerView.LoadingListener loadMoreListener;
    private View footerView;
    /**
     * Pixel value of 57 dp, used whenever footerHeight is not positive.
     */
    private int defaultHeight;
    /**
     * Custom height in pixels; zero or a negative value falls back to defaultHeight.
     */
    private int footerHeight = 0;
    private SpannableStringBuilder errorSpannable;
    private Context context;

    public LoadMoreFooter(Context context) {
        // defaultHeight must be computed before initView, because initView uses it for the first
        // layout params.
        defaultHeight = DensityUtils.dp2px(context, 57f);
        initView(context);
    }

    public void setFooterHeight(int height) {
        this.footerHeight = height;
    }

    public void initView(Context context) {
        footerView = View.inflate(context, R.layout.layout_recyclerviewview_refresh_footer, null);
        hintView = (TextView) footerView.findViewById(R.id.text_refresh_hint);
        progressBar = footerView.findViewById(R.id.loading_progress);
        // The footer starts with the loading label showing.
        hintView.setText(R.string.recyclerview_loading_label);
        loadingTextRes = R.string.recyclerview_loading_label;
        loadMoreTextRes = R.string.recyclerview_load_more_label;
        noMoreTextRes = R.string.recyclerview_no_more_label;

        String errorTotalText = context.getString(R.string.recyclerview_load_more_error);
        errorSpannable = new SpannableStringBuilder();
        errorSpannable.append(context.getString(R.string.recyclerview_load_more_error));
        ForegroundColorSpan fcs = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.common_red_primary));
        // The red span covers the last four characters; for a 12-character message it spans
        // indices 8 to 12. SPAN_EXCLUSIVE_INCLUSIVE means text appended at the end would also be
        // red.
        errorSpannable.setSpan(fcs, errorTotalText.length() - 4, errorTotalText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Layout params must exist from here on, because setFooterVisible reads and changes them
        // instead of creating new ones.
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, defaultHeight));
    }

    public void setNoMoreTextRes(@StringRes int noMoreTextRes) {
        this.noMoreTextRes = noMoreTextRes;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public void setLoadingTextRes(@StringRes int loadingTextRes) {
        this.loadingTextRes = loadingTextRes;
    }

    public void setLoadingAndNoMoreTextRes(@StringRes int loadingTextRes, @StringRes int noMoreTextRes) {
        this.loadingTextRes = loadingTextRes;
        this.noMoreTextRes = noMoreTextRes;
    }

    @Override
    public void setState(int state) {
        // Codes not listed leave the footer as it is.
        switch (state) {
            case 3: // loading
                hintView.setText(loadingTextRes);
                progressBar.setVisibility(View.VISIBLE);
                setFooterVisible(true);
                // Clearing the listener keeps a retry click from firing outside the error state.
                footerView.setOnClickListener(null);
                break;
            case 4: // no more data
                hintView.setText(noMoreTextRes);
                progressBar.setVisibility(View.GONE);
                setFooterVisible(true);
                footerView.setOnClickListener(null);
                break;
            case 2: // idle, more can be loaded
                hintView.setText(loadMoreTextRes);
                progressBar.setVisibility(View.GONE);
                setFooterVisible(true);
                footerView.setOnClickListener(null);
                break;
            case 5: // load error, click to retry
                // A null or empty errorText falls back to the red default message.
                if (TextUtils.isEmpty(errorText)) {
                    hintView.setText(errorSpannable);
                } else {
                    hintView.setText(errorText);
                }
                progressBar.setVisibility(View.GONE);
                setFooterVisible(true);
                footerView.setOnClickListener(this::onErrorClicked);
                break;
        }
    }

    private void onErrorClicked(View view) {
        // Switching to loading first removes this click listener and shows the spinner, so a
        // second tap cannot start another load.
        setState(3);
        loadMoreListener.onLoadMore();
    }

    public void setFooterVisible(boolean visible) {
        ViewGroup.LayoutParams lp = footerView.getLayoutParams();
        if (visible) {
            // With footerHeight at 0 the footer gets defaultHeight; after setFooterHeight(120) it
            // is 120 pixels tall.
            lp.height = footerHeight > 0 ? footerHeight : defaultHeight;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            footerView.setVisibility(View.VISIBLE);
        } else {
            // A hidden footer also gets zero size, so it takes no space in the list.
            footerView.setVisibility(View.GONE);
            lp.height = 0;
            lp.width = 0;
        }
        // Setting the params again makes the view lay out with its new size.
        footerView.setLayoutParams(lp);
    }

    @Override
    public View getContentView() {
        return footerView;
    }

    @Override
    public void setLoadingMoreListener(VSRecyclerView.LoadingListener listener) {
        this.loadMoreListener = listener;
    }
}
