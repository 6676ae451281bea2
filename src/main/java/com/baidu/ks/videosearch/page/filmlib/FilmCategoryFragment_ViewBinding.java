/*
 * Binds six views from a source view tree into fields of a FilmCategoryFragment by resource id,
 * and clears them again when unbind is called. The constructor must run before unbind, and unbind
 * can run only once per binding.
 */
package com.baidu.ks.videosearch.page.filmlib;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.filmlib.filter.FilterLayout;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;

public class FilmCategoryFragment_ViewBinding implements Unbinder {
    private FilmCategoryFragment target;

    @UiThread
    public FilmCategoryFragment_ViewBinding(FilmCategoryFragment target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field if the id is absent or the view
        // has another type, so a layout lacking any of these views cannot bind.
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", ConstraintLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", VSRecyclerView.class);
        target.mFilterTitleLayout = Utils.findRequiredViewAsType(source, R.id.filter_title_layout, "field 'mFilterTitleLayout'", RelativeLayout.class);
        target.mFilterTitle = Utils.findRequiredViewAsType(source, R.id.filter_title, "field 'mFilterTitle'", TextView.class);
        target.mFloatFilterLayout = Utils.findRequiredViewAsType(source, R.id.float_filter_layout, "field 'mFloatFilterLayout'", FrameLayout.class);
        target.mFloatFilterView = Utils.findRequiredViewAsType(source, R.id.float_filter_view, "field 'mFloatFilterView'", FilterLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilmCategoryFragment target = this.target;
        // A second unbind finds target null and throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment drop its references to the old view tree.
        target.mRootView = null;
        target.mRecyclerView = null;
        target.mFilterTitleLayout = null;
        target.mFilterTitle = null;
        target.mFloatFilterLayout = null;
        target.mFloatFilterView = null;
    }
}
