/*
 * Binds a PlayingSerialNumHolder to its row: the constructor looks up the number text, the badge
 * text and the container in source and assigns them to the holder's fields. unbind nulls all three
 * fields and the target, and throws if it was already called.
 */
package com.baidu.ks.videosearch.page.play.serial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;

public class PlayingSerialNumProvider$PlayingSerialNumHolder_ViewBinding implements Unbinder {
  private PlayingSerialNumProvider.PlayingSerialNumHolder target;

  @UiThread
  public PlayingSerialNumProvider$PlayingSerialNumHolder_ViewBinding(PlayingSerialNumProvider.PlayingSerialNumHolder target,
      View source) {
    this.target = target;

    target.numText = Utils.findRequiredViewAsType(source, R.id.play_serial_num_text, "field 'numText'", TextView.class);
    target.badgeText = Utils.findRequiredViewAsType(source, R.id.play_serial_num_badge, "field 'badgeText'", TextView.class);
    // The container is looked up with findRequiredView, not the typed variant, so it is kept as a
    // plain View with no type check.
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayingSerialNumProvider.PlayingSerialNumHolder target = this.target;
    // Clearing target first makes any later unbind call fail here instead of touching a holder
    // that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numText = null;
    target.badgeText = null;
    target.container = null;
  }
}
