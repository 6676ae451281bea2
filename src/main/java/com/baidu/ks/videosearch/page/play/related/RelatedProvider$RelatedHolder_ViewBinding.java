/*
 * Finds the nested RecyclerView, title text and right-arrow image inside an item view and stores
 * them on a RelatedHolder. The constructor does all the lookups, each of which must find its view.
 * Calling unbind nulls those fields and the target. Calling it again throws IllegalStateException.
 */
package com.baidu.ks.videosearch.page.play.related;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.NestingRecyclerView;

public class RelatedProvider$RelatedHolder_ViewBinding implements Unbinder {
    private RelatedProvider.RelatedHolder target;

    @UiThread
    public RelatedProvider$RelatedHolder_ViewBinding(RelatedProvider.RelatedHolder target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", NestingRecyclerView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'mArrowRight'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RelatedProvider.RelatedHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTitle = null;
        target.mArrowRight = null;
    }
}
