/*
 * Butter Knife view binding for HorizontalSerialProvider.HorizontalSerialHolder. The constructor
 * looks up five child views by id inside source and stores them in the holder's fields. unbind
 * clears the same fields and may run only once per binding.
 */
package com.baidu.ks.videosearch.page.play.serial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.NestingRecyclerView;

public class HorizontalSerialProvider$HorizontalSerialHolder_ViewBinding implements Unbinder {
  private HorizontalSerialProvider.HorizontalSerialHolder target;

  @UiThread
  public HorizontalSerialProvider$HorizontalSerialHolder_ViewBinding(
      HorizontalSerialProvider.HorizontalSerialHolder target, View source) {
    this.target = target;

    // findRequiredView fails when the id is absent from source, and the error text names the
    // holder field.
    target.topMarginView = Utils.findRequiredView(source, R.id.play_serial_horizontal_topmargin, "field 'topMarginView'");
    target.topContainer = Utils.findRequiredView(source, R.id.play_serial_horizontal_tab_container, "field 'topContainer'");
    // The AsType variant also casts the found view, here to ImageView.
    target.icon = Utils.findRequiredViewAsType(source, R.id.play_serial_horizontal_tab_icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.play_serial_horizontal_tab_text, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_child, "field 'recyclerView'", NestingRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorizontalSerialProvider.HorizontalSerialHolder target = this.target;
    // target is set to null just below, so a second unbind throws this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field stops the holder from keeping references to its views after
    // unbinding.
    target.topMarginView = null;
    target.topContainer = null;
    target.icon = null;
    target.title = null;
    target.recyclerView = null;
  }
}
