/*
 * Binds PlaySerialItemFragment to its layout: the constructor finds the recycler_view view in
 * source and stores it in the fragment's field. unbind clears that field and the target, and a
 * second unbind throws.
 */
package com.baidu.ks.videosearch.page.play.serial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;

public class PlaySerialItemFragment_ViewBinding implements Unbinder {
  private PlaySerialItemFragment target;

  @UiThread
  public PlaySerialItemFragment_ViewBinding(PlaySerialItemFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a VSRecyclerView.
    target.mVSRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mVSRecyclerView'", VSRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaySerialItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVSRecyclerView = null;
  }
}
