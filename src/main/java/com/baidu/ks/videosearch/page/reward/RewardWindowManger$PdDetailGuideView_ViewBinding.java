/*
 * Butter Knife binding for PdDetailGuideView. The constructor finds the tip text, the click
 * container and the bubble inside the source view and assigns them to the target's fields, and
 * unbind sets those fields back to null. findRequiredView throws if an id is absent from the
 * inflated layout, so the view must inflate its layout before binding.
 */
package com.baidu.ks.videosearch.page.reward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;

public class RewardWindowManger$PdDetailGuideView_ViewBinding implements Unbinder {
  private RewardWindowManger.PdDetailGuideView target;

  @UiThread
  public RewardWindowManger$PdDetailGuideView_ViewBinding(RewardWindowManger.PdDetailGuideView target) {
    // With one argument, the target view itself is the root that is searched for the child ids.
    this(target, target);
  }

  @UiThread
  public RewardWindowManger$PdDetailGuideView_ViewBinding(RewardWindowManger.PdDetailGuideView target, View source) {
    this.target = target;

    target.mTips = Utils.findRequiredViewAsType(source, R.id.pddetail_popup_tips, "field 'mTips'", TextView.class);
    target.mContailer = Utils.findRequiredView(source, R.id.pddetail_popup_container, "field 'mContailer'");
    target.bubbleLayout = Utils.findRequiredViewAsType(source, R.id.pddetail_popup_bubble, "field 'bubbleLayout'", BubbleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardWindowManger.PdDetailGuideView target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTips = null;
    target.mContailer = null;
    target.bubbleLayout = null;
  }
}
