/*
 * Shows a loading screen whose only wired control is a back button. It inflates its layout into
 * itself, binds the button, adjusts the status bar around it and finishes the host activity when
 * the button is clicked.
 */
package com.baidu.ks.videosearch.page.vip;

import android.content.Context;
import android.graphics.Color;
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

public class VipLoadingView extends ConstraintLayout {

    @BindView(R.id.btn_back)
    ImageButton mBtnBack;

    public VipLoadingView(Context context) {
        super(context);
        init(context);
    }

    public VipLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VipLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.layout_vip_loading_view, this);
        // Binding must follow inflate, because btn_back exists only after the layout has been
        // added to this view.
        ButterKnife.bind(this);

        // The context must be a BaseActivity, or this cast and the one in the click handler throw
        // ClassCastException.
        StatusBarUtils.setStatusBar((BaseActivity) context, Color.TRANSPARENT, mBtnBack);

        // Tapping back finishes the whole activity, not just this view.
        RxView.clicks(mBtnBack).subscribe(click -> ((BaseActivity) context).finish());
    }
}
