/*
 * Assigns UserView's three view fields by looking up their ids in a source view, and clears them
 * again in unbind.
 */
package com.baidu.ks.videosearch.page.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;

public class UserView_ViewBinding implements Unbinder {
  private UserView target;

  @UiThread
  public UserView_ViewBinding(UserView target) {
    // Uses the view as its own source, matching ButterKnife.bind(this, this) in UserView.
    this(target, target);
  }

  @UiThread
  public UserView_ViewBinding(UserView target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here, naming the field in the error.
    target.avatorImg = Utils.findRequiredViewAsType(source, R.id.setting_userview_avator, "field 'avatorImg'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.setting_userview_name, "field 'nameText'", TextView.class);
    target.topBanner = Utils.findRequiredViewAsType(source, R.id.mine_setting_top_banner, "field 'topBanner'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call finds null and throws.
    this.target = null;

    target.avatorImg = null;
    target.nameText = null;
    target.topBanner = null;
  }
}
