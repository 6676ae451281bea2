/*
 * Binds and unbinds the short-video item view of a ShortItemProvider.ShortItemHolder. The
 * constructor looks the view up in the given source layout and stores it on the holder, and unbind
 * clears both the holder reference and that field.
 */
package com.baidu.ks.videosearch.page.play.shortvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.play.view.ShortVideoItemView;

public class ShortItemProvider$ShortItemHolder_ViewBinding implements Unbinder {
  private ShortItemProvider.ShortItemHolder target;

  @UiThread
  public ShortItemProvider$ShortItemHolder_ViewBinding(ShortItemProvider.ShortItemHolder target,
      View source) {
    this.target = target;

    target.mShortVideoItemView = Utils.findRequiredViewAsType(source, R.id.view_short_video, "field 'mShortVideoItemView'", ShortVideoItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortItemProvider.ShortItemHolder target = this.target;
    // A second unbind call finds target already null and fails, rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShortVideoItemView = null;
  }
}
