/*
 * Stores SearchRankFragment's ranking list view, found by id in source, in mRecyclerView, and
 * clears it again in unbind.
 */
package com.baidu.ks.videosearch.page.search.history.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;

public class SearchRankFragment_ViewBinding implements Unbinder {

    private SearchRankFragment target;

    @UiThread
    public SearchRankFragment_ViewBinding(SearchRankFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.hotsearch_list, "field 'mRecyclerView'", VSRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchRankFragment target = this.target;
        // A second unbind throws, because the first one sets this.target to null. Subclasses that
        // override unbind must call super.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
    }
}
