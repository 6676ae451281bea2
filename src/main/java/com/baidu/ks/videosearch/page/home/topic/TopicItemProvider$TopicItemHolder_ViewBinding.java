/*
 * Looks up the six child views of a topic list row by resource id, stores them in the holder's
 * fields, and clears them again on unbind. The stored target acts as the guard: the constructor
 * fills it, and unbind empties it, so each binding can be undone only once.
 */
package com.baidu.ks.videosearch.page.home.topic;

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

  private TopicItemProvider.TopicItemHolder target;

  @UiThread
  public TopicItemProvider$TopicItemHolder_ViewBinding(TopicItemProvider.TopicItemHolder target, View source) {
    this.target = target;

    // Each lookup fails at once, naming the field, if the id is absent from the row or the view
    // has a different type, so layout mistakes surface when the holder is created.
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
    // A second unbind call finds the target already nulled and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // holder.
    this.target = null;

    target.mImgCover = null;
    target.mTvTitle = null;
    target.mImgFire = null;
    target.mTvTip = null;
    target.mIconFirst = null;
    target.mIconSecond = null;
  }
}
