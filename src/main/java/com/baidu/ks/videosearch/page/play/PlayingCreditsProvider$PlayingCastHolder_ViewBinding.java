/*
 * Fills the three view fields of a PlayingCastHolder with views looked up by id under a source
 * view, and sets them back to null when unbind is called.
 */
package com.baidu.ks.videosearch.page.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;

public class PlayingCreditsProvider$PlayingCastHolder_ViewBinding implements Unbinder {
  private PlayingCreditsProvider.PlayingCastHolder target;

  @UiThread
  public PlayingCreditsProvider$PlayingCastHolder_ViewBinding(
      PlayingCreditsProvider.PlayingCastHolder target, View source) {
    this.target = target;

    // Each lookup throws if no view with the id exists under source or it has another type; the
    // quoted field name only labels that error message.
    target.mCastAvatar = Utils.findRequiredViewAsType(source, R.id.credits_avatar, "field 'mCastAvatar'", ImageView.class);
    target.mCreditName = Utils.findRequiredViewAsType(source, R.id.credits_name, "field 'mCreditName'", TextView.class);
    target.mRoleName = Utils.findRequiredViewAsType(source, R.id.role_name, "field 'mRoleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayingCreditsProvider.PlayingCastHolder target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding object no
    // longer holds the holder.
    this.target = null;

    target.mCastAvatar = null;
    target.mCreditName = null;
    target.mRoleName = null;
  }
}
