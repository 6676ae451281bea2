/*
 * Binds a filter item holder's text view to its inflated layout and clears it again later. The
 * constructor looks up the view by id, requires it to be a TextView, and stores it in the holder;
 * unbind releases both the holder reference and that view field.
 */
package com.baidu.ks.videosearch.page.filmlib.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;

/**
 * FilterListItemProvider$FilterItemHolder_ViewBinding
 *
 */

public class FilterListItemProvider$FilterItemHolder_ViewBinding implements Unbinder {

    private FilterListItemProvider.FilterItemHolder         target;
    @UiThread
    public FilterListItemProvider$FilterItemHolder_ViewBinding(FilterListItemProvider.FilterItemHolder target, View source) {
        this.target = target;
        target.filterTv = Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'filterTv'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        FilterListItemProvider.FilterItemHolder target = this.target;
        // A second call finds target already null and throws, so each binding may be unbound at
        // most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.filterTv = null;

    }
}
