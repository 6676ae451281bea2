/*
 * Binds the sug_list ListView from a source view into a SugFragment field and clears that field on
 * unbind.
 */
package com.baidu.ks.videosearch.page.search.sug;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;

public class SugFragment_ViewBinding implements Unbinder {
  private SugFragment target;

  @UiThread
  public SugFragment_ViewBinding(SugFragment target, View source) {
    this.target = target;

    // Fails if the view is missing or is not a ListView.
    target.mSugListView = Utils.findRequiredViewAsType(source, R.id.sug_list, "field 'mSugListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SugFragment target = this.target;
    // A second unbind throws, since the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSugListView = null;
  }
}
