/*
 * Sets the holder's single ShortVideoItemView field from the row view with id view_short_video and
 * nulls it on unbind, so one binding serves one holder until it is cleared.
 */
package com.baidu.ks.videosearch.page.play.shortrelated;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import com.baidu.ks.videosearch.page.play.view.ShortVideoItemView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;

public class ShortRelatedItemProvider$ShortRelatedItemHolder_ViewBinding implements Unbinder {
    private ShortRelatedItemProvider.ShortRelatedItemHolder target;

    @UiThread
    public ShortRelatedItemProvider$ShortRelatedItemHolder_ViewBinding(ShortRelatedItemProvider.ShortRelatedItemHolder target, View source) {
        this.target = target;

        // Throws when the layout lacks this id or the view found is not a ShortVideoItemView.
        target.mShortVideoItemView = Utils.findRequiredViewAsType(source, R.id.view_short_video, "field 'mShortVideoItemView'", ShortVideoItemView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShortRelatedItemProvider.ShortRelatedItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the field makes any later unbind throw instead of clearing twice.
        this.target = null;

        target.mShortVideoItemView = null;
    }
}
