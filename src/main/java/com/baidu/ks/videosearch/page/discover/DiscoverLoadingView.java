/*
 * A ConstraintLayout that fills itself with the discover loading layout on construction. The
 * shorter constructors chain to the three-argument one with null attributes and style 0, so each
 * path inflates exactly once.
 */
package com.baidu.ks.videosearch.page.discover;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.ks.videosearch.R;

public class DiscoverLoadingView extends ConstraintLayout {
    public DiscoverLoadingView(Context context) {
        this(context, null);
    }

    public DiscoverLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.layout_discover_loading, this);
    }
}
