/*
 * Finds the six views of one video tile (VIP badge, cover, name, rating bar, score and hint) by
 * id, stores them in the holder, and clears all of them on unbind. Each lookup fails at once if
 * the layout lacks that id or the view's type differs. Unbind works only once and throws on a
 * second call, because the target reference is dropped first.
 */
package com.baidu.ks.videosearch.page.vip.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;

public class VideoProvider$VideoHolder_ViewBinding implements Unbinder {
    private VideoProvider.VideoHolder target;

    @UiThread
    public VideoProvider$VideoHolder_ViewBinding(VideoProvider.VideoHolder target, View source) {
        this.target = target;

        target.mIcVip = Utils.findRequiredViewAsType(source, R.id.ic_vip, "field 'mIcVip'", ImageView.class);
        target.mCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mCover'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rb_star, "field 'mRatingBar'", RatingBar.class);
        target.mScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mScore'", TextView.class);
        target.mHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local, so the field can be cleared before the views are
        // released.
        VideoProvider.VideoHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIcVip = null;
        target.mCover = null;
        target.mName = null;
        target.mRatingBar = null;
        target.mScore = null;
        target.mHint = null;
    }
}
