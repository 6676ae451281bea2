/*
 * Binds the horizontal filter list's recycler view into its holder and clears it again. The
 * constructor finds the view by id and requires it to be a VSRecyclerView; unbind clears the
 * stored holder first, so a repeated call fails instead of clearing twice.
 */
package com.baidu.ks.videosearch.page.filmlib.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;

/**
 * FilterListProvider$FilterHolder_ViewBinding
 *
 */

public class FilterListProvider$FilterHolder_ViewBinding implements Unbinder {

    private FilterListProvider.FilterHolder target;
    @UiThread
    public FilterListProvider$FilterHolder_ViewBinding(FilterListProvider.FilterHolder target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_horizontal_recycler_view, "field 'mRecyclerView'", VSRecyclerView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        FilterListProvider.FilterHolder target = this.target;
        // Calling unbind a second time throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerView = null;

    }
}
