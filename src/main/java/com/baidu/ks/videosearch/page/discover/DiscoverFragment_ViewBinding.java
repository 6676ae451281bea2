/*
 * Connects DiscoverFragment's view fields to views in an inflated layout and releases them later,
 * under ButterKnife's Unbinder contract. The constructor looks up each view by id in source and
 * assigns it to the fragment, and unbind clears those fields.
 */
package com.baidu.ks.videosearch.page.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.spring.SpringConstraintLayout;

public class DiscoverFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment, set to null by unbind, which is how a repeated unbind is detected.
     */
    private DiscoverFragment target;

    @UiThread
    public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
        this.target = target;

        // The quoted field name goes into the error raised when the id is missing from source or
        // the view has the wrong type.
        target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", VSRecyclerView.class);
        target.mTvSearch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.discover_search_bar, "field 'mTvSearch'", TextView.class);
        target.mRootView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", SpringConstraintLayout.class);
        target.mErrorView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.discover_error_view, "field 'mErrorView'", RelativeLayout.class);
        target.mErrorRefresh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_reload, "field 'mErrorRefresh'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DiscoverFragment target = this.target;
        // unbind may run only once per binding, and a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this reference first also stops the binding itself from holding the fragment.
        this.target = null;

        target.mRecyclerView = null;
        target.mTvSearch = null;
        target.mRootView = null;
        target.mErrorView = null;
        target.mErrorRefresh = null;
    }
}
