/*
 * Connects a ShortWellPdListProvider.ShortPdListHolder to the nested recycler view in its layout.
 * The constructor fills the holder's mRecyclerView from source, and unbind may be called at most
 * once to drop it again.
 */
package com.baidu.ks.videosearch.page.play.shortvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.NestingRecyclerView;

public class ShortWellPdListProvider$ShortPdListHolder_ViewBinding implements Unbinder {
  private ShortWellPdListProvider.ShortPdListHolder target;

  @UiThread
  public ShortWellPdListProvider$ShortPdListHolder_ViewBinding(
      ShortWellPdListProvider.ShortPdListHolder target, View source) {
    this.target = target;

    // The view is looked up by id under source and cast to NestingRecyclerView; the quoted field
    // name labels the error if it is missing.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", NestingRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortWellPdListProvider.ShortPdListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
