/*
 * Full-width placeholder for the topic detail page that inflates its layout into itself, binds the
 * back button and makes that button close the hosting activity. All three constructors run the
 * same setup.
 */
package com.baidu.ks.videosearch.page.topicdetail.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ks.base.activity.BaseActivity;
import com.baidu.ks.util.StatusBarUtils;
import com.baidu.ks.videosearch.R;
import com.jakewharton.rxbinding2.view.RxView;

public class TopicDetailLoadingView extends ConstraintLayout {

    @BindView(R.id.btn_back)
    ImageButton mBtnBack;

    public TopicDetailLoadingView(Context context) {
        super(context);

        initView(context);
    }

    public TopicDetailLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public TopicDetailLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * The Context must itself be a BaseActivity, because it is cast directly for status-bar
     * fitting and for finish(); a wrapped context would throw ClassCastException.
     */
    private void initView(Context context) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        inflate(context, R.layout.layout_topic_detail_loading_view, this);
        // This must follow inflate, because binding looks up btn_back among the views just added.
        ButterKnife.bind(this);

        StatusBarUtils.fitStatusBar((BaseActivity) context, 0, mBtnBack, true);

        RxView.clicks(mBtnBack).subscribe(o -> ((BaseActivity) context).finish());
    }

}
