/*
 * Looks up a VIP card's title and nested list views by id and stores them in the holder's fields;
 * unbind later sets those fields back to null.
 */
package com.baidu.ks.videosearch.page.vip.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.NestingRecyclerView;

public class VIPVideoProvider$VIPVideoHolder_ViewBinding implements Unbinder {
    private VIPVideoProvider.VIPVideoHolder target;

    @UiThread
    public VIPVideoProvider$VIPVideoHolder_ViewBinding(VIPVideoProvider.VIPVideoHolder target, View source) {
        this.target = target;

        // Each lookup fails at once if the inflated layout lacks the id or the view there has a
        // different type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", NestingRecyclerView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VIPVideoProvider.VIPVideoHolder target = this.target;
        // A second unbind call throws, because the target reference is cleared before the fields
        // are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTitle = null;
    }
}
