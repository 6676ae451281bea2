/*
 * Connects a HomeFragment's view fields to views found by ID inside a given root view, and later
 * clears them. The constructor looks up five required views and assigns each to a field of the
 * target. unbind drops the target reference and nulls those same fields, and may run only once per
 * binding.
 */
package com.baidu.ks.videosearch.page.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.searchview.SearchLayout;
import com.baidu.ks.videosearch.page.common.swipelayout.SwipeToLoadLayout;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // Each lookup throws if the ID is absent or the view has another type, and the error
        // message names the field.
        target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", SearchLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", VSRecyclerView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_layout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.home_error_view, "field 'mErrorView'", RelativeLayout.class);
        target.mErrorRefresh = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field 'mErrorRefresh'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second call finds target null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchLayout = null;
        target.mRecyclerView = null;
        target.swipeToLoadLayout = null;
        target.mErrorView = null;
        target.mErrorRefresh = null;
    }
}
