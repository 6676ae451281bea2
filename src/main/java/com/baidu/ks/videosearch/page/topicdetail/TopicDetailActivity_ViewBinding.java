/*
 * Binds TopicDetailActivity's title bar and recycler view fields to views found by id, and clears
 * them on unbind. The one-argument constructor searches the activity's window decor view, so it
 * has to run after the content view is set. findRequiredViewAsType fails on a missing or wrongly
 * typed view and names the field in its message.
 */
package com.baidu.ks.videosearch.page.topicdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.topicdetail.view.TopicTitleView;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;

public class TopicDetailActivity_ViewBinding implements Unbinder {
    private TopicDetailActivity target;


    @UiThread
    public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicDetailActivity_ViewBinding(TopicDetailActivity target, View source) {
        this.target = target;
        target.mTitleBar = Utils
            .findRequiredViewAsType(source, R.id.topic_title_view, "field 'mTitleBar'", TopicTitleView.class);
        target.mRecyclerView = Utils
            .findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", VSRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TopicDetailActivity target = this.target;
        // unbind may run only once. The target reference doubles as the bound flag.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTitleBar = null;
        target.mRecyclerView = null;
    }
}
