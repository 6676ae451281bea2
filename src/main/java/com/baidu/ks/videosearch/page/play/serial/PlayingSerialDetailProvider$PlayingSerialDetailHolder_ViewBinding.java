/*
 * Binds a PlayingSerialDetailHolder to its item view: it finds view_serial_detail in source and
 * stores it as a PlaySerialDetailItemView. unbind nulls that field and the stored target. Calling
 * unbind twice throws IllegalStateException.
 */
package com.baidu.ks.videosearch.page.play.serial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;

public class PlayingSerialDetailProvider$PlayingSerialDetailHolder_ViewBinding implements Unbinder {
  private PlayingSerialDetailProvider.PlayingSerialDetailHolder target;

  @UiThread
  public PlayingSerialDetailProvider$PlayingSerialDetailHolder_ViewBinding(PlayingSerialDetailProvider.PlayingSerialDetailHolder target,
      View source) {
    this.target = target;

    target.mPlaySerialDetailItemView = Utils.findRequiredViewAsType(source, R.id.view_serial_detail, "field 'mPlaySerialDetailItemView'", PlaySerialDetailItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayingSerialDetailProvider.PlayingSerialDetailHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlaySerialDetailItemView = null;
  }
}
