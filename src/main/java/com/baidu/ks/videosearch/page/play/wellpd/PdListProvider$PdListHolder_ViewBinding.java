/*
 * Binds the six view fields of a PdListProvider.PdListHolder to views in its inflated item layout,
 * and later clears them. The constructor finds every id in the source view and casts it to the
 * field's type. unbind can run only once, because it nulls its own target and throws on a second
 * call.
 */
package com.baidu.ks.videosearch.page.play.wellpd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;

public class PdListProvider$PdListHolder_ViewBinding implements Unbinder {
  private PdListProvider.PdListHolder target;

  @UiThread
  public PdListProvider$PdListHolder_ViewBinding(PdListProvider.PdListHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // field name appears in that error message.
    target.mUserIc = Utils.findRequiredViewAsType(source, R.id.img_user_ic, "field 'mUserIc'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mHint'", TextView.class);
    target.mCardBg = Utils.findRequiredViewAsType(source, R.id.img_card_bg, "field 'mCardBg'", ImageView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mCover'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PdListProvider.PdListHolder target = this.target;
    // A null target means unbind already ran, so a repeat call fails here instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserIc = null;
    target.mUserName = null;
    target.mHint = null;
    target.mCardBg = null;
    target.mCover = null;
    target.mTvTitle = null;
  }
}
