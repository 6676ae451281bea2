/*
 * Looks up VoiceBarFragment's mToolbarRootView in a source view by id, stores it in that field,
 * and clears it again on unbind.
 */
package com.baidu.ks.videosearch.page.search.voice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;

public class VoiceBarFragment_ViewBinding implements Unbinder {
  private VoiceBarFragment target;

  @UiThread
  public VoiceBarFragment_ViewBinding(VoiceBarFragment target, View source) {
    this.target = target;

    // Throws if toolbar_root_view is absent or is not a RelativeLayout, and the quoted field name
    // appears in that error.
    target.mToolbarRootView = Utils.findRequiredViewAsType(source, R.id.toolbar_root_view, "field 'mToolbarRootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceBarFragment target = this.target;
    // A second unbind call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarRootView = null;
  }
}
