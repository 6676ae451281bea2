/*
 * Drives a list footer that shows one of three states: a loading label with a spinner, a tappable
 * feedback label, or a load-more label. The constructor inflates the layout and sets default
 * string resources. The setters only swap resource ids, which are read when setState next runs, so
 * a new label appears only after the following state change. Every handled state also calls
 * updateVisibility, which applies maxHeight to the footer's layout params.
 */
package com.baidu.ks.videosearch.page.topicdetail.view;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.jakewharton.rxbinding2.view.RxView;

public class RefreshFooterView implements VSRecyclerView.FooterView {

    private View footerView;
    private TextView hintText;
    private TextView feedbackText;
    private ProgressBar progressBar;

    /**
     * These string resource ids are resolved on each setState call, not at the moment they are
     * set.
     */
    private int loadingLabelRes;
    private int loadMoreLabelRes;
    private int feedbackRes;
    /**
     * Zero or a negative value means the footer height wraps its content; a positive value is a
     * fixed pixel height, applied on the next visible state.
     */
    private int maxHeight = 0;

    public RefreshFooterView(Context context) {
        initView(context);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void initView(Context context) {
        // Inflated with no parent, so layout params are set explicitly at the end of this method
        // instead of being taken from the XML root.
        footerView = View.inflate(context, R.layout.layout_feed_back_refresh_footer, null);
        hintText = (TextView) footerView.findViewById(R.id.text_refresh_hint);
        progressBar = (ProgressBar) footerView.findViewById(R.id.loading_progress);
        feedbackText = (TextView)footerView.findViewById(R.id.tv_feedback);
        hintText.setText(R.string.recyclerview_loading_label);
        loadingLabelRes = R.string.recyclerview_loading_label;
        loadMoreLabelRes = R.string.recyclerview_load_more_label;
        feedbackRes = R.string.feedback;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerView.setLayoutParams(layoutParams);
    }

    /**
     * Every click on the feedback label is delivered to the consumer.
     */
    public void setFeedbackClickListener(Consumer<? super Object> consumer) {
        RxView.clicks(feedbackText).subscribe(consumer);
    }

    public void setFeedbackRes(@StringRes int resId) {
        feedbackRes = resId;
    }

    public void setLoadingLabelRes(@StringRes int resId) {
        loadingLabelRes = resId;
    }

    /**
     * The load-more label is left as it is.
     */
    public void setLabels(@StringRes int loading, @StringRes int feedback) {
        loadingLabelRes = loading;
        feedbackRes = feedback;
    }

    @Override
    public View getContentView() {
        return footerView;
    }

    @Override
    public void setState(int state) {
        // Only 2, 3 and 4 are handled; any other value leaves the texts, visibility and size
        // exactly as they were.
        switch (state) {
            // loading
            case 3:
                hintText.setText(loadingLabelRes);
                hintText.setVisibility(View.VISIBLE);
                feedbackText.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                updateVisibility(true);
                break;
            // feedback
            case 4:
                feedbackText.setText(feedbackRes);
                // The feedback label is shown in feedbackText, and hintText is hidden.
                hintText.setVisibility(View.GONE);
                feedbackText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                updateVisibility(true);
                break;
            // load more
            case 2:
                hintText.setText(loadMoreLabelRes);
                hintText.setVisibility(View.VISIBLE);
                feedbackText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                updateVisibility(true);
                break;
            default:
                break;
        }
    }

    private void updateVisibility(boolean isVisible) {
        ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();
        if (isVisible) {
            // For example, maxHeight 120 gives a 120 px footer, while maxHeight 0 gives
            // WRAP_CONTENT.
            layoutParams.height = maxHeight > 0 ? maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            footerView.setVisibility(View.VISIBLE);
        } else {
            // The hidden branch also zeroes both dimensions, so no space is reserved for the
            // footer.
            footerView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }

        // Reassigning the params is what requests a new layout; changing the fields alone does
        // not.
        footerView.setLayoutParams(layoutParams);
    }
}
