/*
 * Binding class that ButterKnife.bind(this) locates for TopicHeaderView; its constructor assigns
 * all eight annotated fields from the view tree, and unbind sets them back to null.
 */
package com.baidu.ks.videosearch.page.topicdetail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.UpViewSwitcher;
import com.baidu.ks.widget.textview.EllipsisTextView;

public class TopicHeaderView_ViewBinding implements Unbinder {
  private TopicHeaderView target;

  @UiThread
  public TopicHeaderView_ViewBinding(TopicHeaderView target) {
    this(target, target);
  }

  @UiThread
  public TopicHeaderView_ViewBinding(TopicHeaderView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, with the field name in
    // the message, so a layout that drops one of these ids fails at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", EllipsisTextView.class);
    target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'tvTip1'", TextView.class);
    // vLine is typed as a plain View, so only its presence is checked.
    target.vLine = Utils.findRequiredView(source, R.id.line, "field 'vLine'");
    target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'tvTip2'", TextView.class);
    target.imgTopicBg = Utils.findRequiredViewAsType(source, R.id.img_topic_bg, "field 'imgTopicBg'", ImageView.class);
    target.imgTopic = Utils.findRequiredViewAsType(source, R.id.iv_topic, "field 'imgTopic'", ImageView.class);
    target.mUpViewSwitcher = Utils.findRequiredViewAsType(source, R.id.avatar_view_switcher, "field 'mUpViewSwitcher'", UpViewSwitcher.class);
    target.mTopicRedBg = Utils.findRequiredViewAsType(source, R.id.topic_red_bg, "field 'mTopicRedBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicHeaderView target = this.target;
    // Clearing target first makes a second unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTip1 = null;
    target.vLine = null;
    target.tvTip2 = null;
    target.imgTopicBg = null;
    target.imgTopic = null;
    target.mUpViewSwitcher = null;
    target.mTopicRedBg = null;
  }
}
