/*
 * A full-width view for an error page: each constructor inflates the error-page layout into
 * itself, binds its back button through ButterKnife, styles that button with StatusBarUtils and
 * makes a tap on it finish the hosting activity. The context passed in must be a BaseActivity,
 * because setup casts it without a check.
 */
package com.baidu.ks.videosearch.page.common;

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

/**
 * 通用页面错误/空页面
 */
public class FullScreenErrorView extends ConstraintLayout {

  @BindView(R.id.btn_back)
  ImageButton mBtnBack;

    public FullScreenErrorView(Context context) {
        super(context);
        setupView(context);
    }

    public FullScreenErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public FullScreenErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    private void setupView(Context context) {
        // The width fills the parent and the height wraps the content, so the view has params even
        // when it is created in code.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.layout_full_screen_error, this);
        // Binding has to come after inflate, because mBtnBack is looked up among the children just
        // inflated.
        ButterKnife.bind(this);

        StatusBarUtils.setupBackButton((BaseActivity)context, 0, mBtnBack, true);

        RxView
          .clicks(mBtnBack)
          .subscribe(ignored -> ((BaseActivity)context).finish());
    }
}
