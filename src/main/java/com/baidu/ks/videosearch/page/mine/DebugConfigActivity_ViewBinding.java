/*
 * Connects each view field of DebugConfigActivity to its view in the layout and clears them again.
 * Construction looks up thirteen views by id, each required and type-checked, and stores them
 * straight into the activity's package-visible fields. unbind nulls the same fields and drops the
 * activity reference, so a second unbind fails.
 */
package com.baidu.ks.videosearch.page.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;

public class DebugConfigActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private DebugConfigActivity target;

  @UiThread
  public DebugConfigActivity_ViewBinding(DebugConfigActivity target) {
    // Searches the activity's whole decor view, so it must be called after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugConfigActivity_ViewBinding(DebugConfigActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the given field description if the id is missing or the
    // view has another type, so a layout that drops any of these ids breaks binding at once.
    target.mCurrentHost = Utils.findRequiredViewAsType(source, R.id.debug_host_current, "field 'mCurrentHost'", TextView.class);
    target.mHostRadio = Utils.findRequiredViewAsType(source, R.id.host_radio_group, "field 'mHostRadio'", RadioGroup.class);
    target.mHostCustom = Utils.findRequiredViewAsType(source, R.id.host_custom, "field 'mHostCustom'", LinearLayout.class);
    target.mHostText = Utils.findRequiredViewAsType(source, R.id.host_custom_text, "field 'mHostText'", TextView.class);
    target.mHostEdit = Utils.findRequiredViewAsType(source, R.id.host_edittext, "field 'mHostEdit'", EditText.class);
    target.mCurrentSearchHost = Utils.findRequiredViewAsType(source, R.id.debug_search_host_current, "field 'mCurrentSearchHost'", TextView.class);
    target.mSearchHostRadio = Utils.findRequiredViewAsType(source, R.id.search_host_radio_group, "field 'mSearchHostRadio'", RadioGroup.class);
    target.mSearchHostCustom = Utils.findRequiredViewAsType(source, R.id.search_host_custom, "field 'mSearchHostCustom'", LinearLayout.class);
    target.mSearchHostText = Utils.findRequiredViewAsType(source, R.id.search_host_custom_text, "field 'mSearchHostText'", TextView.class);
    target.mSearchHostEdit = Utils.findRequiredViewAsType(source, R.id.search_host_edittext, "field 'mSearchHostEdit'", EditText.class);
    target.mCurrentOrp = Utils.findRequiredViewAsType(source, R.id.debug_orp_current, "field 'mCurrentOrp'", TextView.class);
    target.mOrpRadio = Utils.findRequiredViewAsType(source, R.id.orp_radio_group, "field 'mOrpRadio'", RadioGroup.class);
    target.mSaveBtn = Utils.findRequiredViewAsType(source, R.id.debug_config_save, "field 'mSaveBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugConfigActivity target = this.target;
    // Checked before clearing, so calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind sees null.
    this.target = null;

    // Nulls every field the constructor set, so the activity no longer holds these views.
    target.mCurrentHost = null;
    target.mHostRadio = null;
    target.mHostCustom = null;
    target.mHostText = null;
    target.mHostEdit = null;
    target.mCurrentSearchHost = null;
    target.mSearchHostRadio = null;
    target.mSearchHostCustom = null;
    target.mSearchHostText = null;
    target.mSearchHostEdit = null;
    target.mCurrentOrp = null;
    target.mOrpRadio = null;
    target.mSaveBtn = null;
  }
}
