/*
 * Looks up the cover image, name, rating bar and score views inside an item view and assigns them
 * to a ShortRelatedItemHolder. The constructor does all the binding, and unbind clears the fields
 * again, so it must be called only once.
 */
package com.baidu.ks.videosearch.page.play.related;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;

public class RelatedItemProvider$ShortRelatedItemHolder_ViewBinding implements Unbinder {
    private RelatedItemProvider.ShortRelatedItemHolder target;

    @UiThread
    public RelatedItemProvider$ShortRelatedItemHolder_ViewBinding(RelatedItemProvider.ShortRelatedItemHolder target,
                                                                  View source) {
        this.target = target;

        target.mCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCover'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rb_star, "field 'mRatingBar'", RatingBar.class);
        target.mScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mScore'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RelatedItemProvider.ShortRelatedItemHolder target = this.target;
        // A second unbind call throws instead of silently doing nothing, because target is nulled
        // on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCover = null;
        target.mName = null;
        target.mRatingBar = null;
        target.mScore = null;
    }
}
