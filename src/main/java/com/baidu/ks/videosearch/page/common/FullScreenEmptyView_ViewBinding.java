/*
 * Links FullScreenEmptyView's mBtnBack to the btn_back view found in a source view, and clears
 * that link on unbind; the one-argument constructor searches the target itself.
 */
package com.baidu.ks.videosearch.page.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;

public class FullScreenEmptyView_ViewBinding implements Unbinder {
  private FullScreenEmptyView target;

  @UiThread
  public FullScreenEmptyView_ViewBinding(FullScreenEmptyView target) {
    this(target, target);
  }

  @UiThread
  public FullScreenEmptyView_ViewBinding(FullScreenEmptyView target, View source) {
    this.target = target;

    // Throws, naming the field, if btn_back is missing or is not an ImageButton.
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullScreenEmptyView target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
  }
}
