/*
 * Connects a ShortRelatedHolder to its row: the title text, the right arrow image and the nested
 * list are looked up by id in the constructor, and unbind sets all three back to null so the
 * holder no longer points at the row's views.
 */
package com.baidu.ks.videosearch.page.play.shortrelated;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.baidu.ks.widget.NestingRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;

public class ShortRelatedProvider$ShortRelatedHolder_ViewBinding implements Unbinder {
    private ShortRelatedProvider.ShortRelatedHolder target;

    @UiThread
    public ShortRelatedProvider$ShortRelatedHolder_ViewBinding(ShortRelatedProvider.ShortRelatedHolder target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'mArrowRight'", ImageView.class);
        // The layout's recycler_view must be a NestingRecyclerView, or this lookup throws.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", NestingRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShortRelatedProvider.ShortRelatedHolder target = this.target;
        // Calling unbind a second time throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mArrowRight = null;
        target.mRecyclerView = null;
    }
}
