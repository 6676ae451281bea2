/*
 * Builds a constraint layout whose children come from the home loading layout resource, inflated
 * into the view itself when it is constructed.
 */
package com.baidu.ks.videosearch.page.home;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.ks.videosearch.R;

public class HomeLoadingView extends ConstraintLayout {
    public HomeLoadingView(Context context) {
        this(context, null);
    }

    public HomeLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here with null attrs and style 0, so every instance
     * inflates its children.
     */
    public HomeLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        View.inflate(context, R.layout.layout_home_loading, this);
    }
}
