/*
 * Sets the activity's mRecyclerView from the view with id recycler_view and clears it again on
 * unbind.
 */
package com.baidu.ks.videosearch.page.pddetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;

public class PdDetailActivity_ViewBinding implements Unbinder {
    private PdDetailActivity target;

    @UiThread
    public PdDetailActivity_ViewBinding(PdDetailActivity target) {
        // Looks the view up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PdDetailActivity_ViewBinding(PdDetailActivity target, View source) {
        this.target = target;
        // Throws if the view is missing or is not a VSRecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", VSRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PdDetailActivity target = this.target;
        // A second unbind throws, since target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerView = null;
    }
}
