/*
 * Connects the fragment's three annotated view fields to views found by id in the given root view,
 * and clears them again on unbind. The constructor fills the fields, and unbind drops the fragment
 * reference and nulls each field.
 */
package com.baidu.ks.videosearch.page.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.swipelayout.SwipeToLoadLayout;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;

public class HomeCategoryFragment_ViewBinding implements Unbinder {

    private HomeCategoryFragment target;

    @UiThread
    public HomeCategoryFragment_ViewBinding(HomeCategoryFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type fails here, naming the
        // field in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", VSRecyclerView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_layout, "field 'swipeToLoadLayout'",
                SwipeToLoadLayout.class);
        target.mRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'mRefreshHeader'",
                HomeRefreshHeader.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeCategoryFragment target = this.target;
        // A second unbind throws, because the fragment reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.swipeToLoadLayout = null;
        target.mRefreshHeader = null;
    }
}
