/*
 * Looks up the six child views of a topic list row by resource id and stores them in the holder's
 * fields, then nulls them again on unbind so the holder stops referencing that row's views.
 */
package com.baidu.ks.videosearch.page.topicdetail.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.textview.EllipsisTextView;

public class TopicItemProvider$TopicItemHolder_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which marks this binding as used up.
     */
    private TopicItemProvider.TopicItemHolder target;

    @UiThread
    public TopicItemProvider$TopicItemHolder_ViewBinding(TopicItemProvider.TopicItemHolder target, View source) {
        this.target = target;

        // Each lookup searches the row's view tree for the id and casts the result to the field's
        // type; the quoted field name only appears in the error raised when a required view is
        // missing.
        target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", EllipsisTextView.class);
        target.mImgFire = Utils.findRequiredViewAsType(source, R.id.img_fire, "field 'mImgFire'", ImageView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        target.mIconFirst = Utils.findRequiredViewAsType(source, R.id.icon_first, "field 'mIconFirst'", ImageView.class);
        target.mIconSecond = Utils.findRequiredViewAsType(source, R.id.icon_second, "field 'mIconSecond'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicItemProvider.TopicItemHolder target = this.target;
        // A second unbind throws instead of passing silently, because target is already null after
        // the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mImgCover = null;
        target.mTvTitle = null;
        target.mImgFire = null;
        target.mTvTip = null;
        target.mIconFirst = null;
        target.mIconSecond = null;
    }
}
