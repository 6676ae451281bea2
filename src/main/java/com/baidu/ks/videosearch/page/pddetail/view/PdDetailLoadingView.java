/*
 * A placeholder view that inflates the detail-page loading layout into itself, full width and
 * wrapping its content, from any of the three standard view constructors.
 */
package com.baidu.ks.videosearch.page.pddetail.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.ks.videosearch.R;

public class PdDetailLoadingView extends ConstraintLayout {

    public PdDetailLoadingView(Context context) {
        super(context);
        init(context);
    }

    public PdDetailLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PdDetailLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Passing this as the root attaches the loading layout's children directly to this view.
        View.inflate(context, R.layout.layout_pd_detail_loading_view , this);
    }
}
