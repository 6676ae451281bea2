/*
 * Binding class that ButterKnife.bind finds for TopicDetailLoadingView: it fills mBtnBack from the
 * view tree and clears it again on unbind.
 */
package com.baidu.ks.videosearch.page.topicdetail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;

public class TopicDetailLoadingView_ViewBinding implements Unbinder {
  private TopicDetailLoadingView target;

  @UiThread
  public TopicDetailLoadingView_ViewBinding(TopicDetailLoadingView target) {
    this(target, target);
  }

  @UiThread
  public TopicDetailLoadingView_ViewBinding(TopicDetailLoadingView target, View source) {
    this.target = target;

    // Throws if btn_back is absent or is not an ImageButton, naming the field in the message.
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailLoadingView target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
  }
}
