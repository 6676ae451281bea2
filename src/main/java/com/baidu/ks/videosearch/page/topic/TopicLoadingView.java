/*
 * Inflates the topic list loading layout into this ConstraintLayout. The shorter constructors
 * delegate to the three-argument one with null attributes and style 0, so inflation happens
 * exactly once on every path.
 */
package com.baidu.ks.videosearch.page.topic;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.ks.videosearch.R;

public class TopicLoadingView extends ConstraintLayout {
    public TopicLoadingView(Context context) {
        this(context, null);
    }

    public TopicLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.layout_topic_list_loading, this);
    }
}
