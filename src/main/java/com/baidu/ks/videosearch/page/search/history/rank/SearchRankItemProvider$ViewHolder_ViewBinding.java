/*
 * Looks up the four views of one ranking row and stores them in a
 * SearchRankItemProvider.ViewHolder: number, title, trend arrow and the root ConstraintLayout.
 * unbind nulls them and throws if it is called twice.
 */
package com.baidu.ks.videosearch.page.search.history.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;

public class SearchRankItemProvider$ViewHolder_ViewBinding implements Unbinder {

    private SearchRankItemProvider.ViewHolder target;

    @UiThread
    public SearchRankItemProvider$ViewHolder_ViewBinding(SearchRankItemProvider.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field when the id is missing
        // or the view has another class, so the row layout must keep these ids and types.
        target.rankNumTv = Utils.findRequiredViewAsType(source, R.id.rank_num_tv, "field 'rankNumTv'", TextView.class);
        target.rankTitleTv = Utils.findRequiredViewAsType(source, R.id.rank_title_tv, "field 'rankTitleTv'", TextView.class);
        target.rankArrowIv = Utils.findRequiredViewAsType(source, R.id.rank_arrow_iv, "field 'rankArrowIv'", ImageView.class);
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchRankItemProvider.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rankNumTv = null;
        target.rankTitleTv = null;
        target.rankArrowIv = null;
        target.parentLayout = null;
    }
}
