/*
 * Butter Knife binding for PdListGuideView. The constructor looks up the three stacked band views,
 * the tip text and the bubble in the source view and stores them in the target's fields, and
 * unbind clears every one of them. A missing id makes the findRequired calls throw, which is why
 * the view inflates its layout before it calls ButterKnife.bind.
 */
package com.baidu.ks.videosearch.page.reward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;

public class RewardWindowManger$PdListGuideView_ViewBinding implements Unbinder {
  private RewardWindowManger.PdListGuideView target;

  @UiThread
  public RewardWindowManger$PdListGuideView_ViewBinding(RewardWindowManger.PdListGuideView target) {
    // The target is both the object that receives the fields and the view tree that is searched.
    this(target, target);
  }

  @UiThread
  public RewardWindowManger$PdListGuideView_ViewBinding(RewardWindowManger.PdListGuideView target, View source) {
    this.target = target;

    // setData later casts these band views' params to LinearLayout.LayoutParams, so the layout
    // must nest them in a LinearLayout.
    target.mTopView = Utils.findRequiredView(source, R.id.pdlist_popup_top, "field 'mTopView'");
    target.mCenterView = Utils.findRequiredView(source, R.id.pdlist_popup_center, "field 'mCenterView'");
    target.mBottomView = Utils.findRequiredView(source, R.id.pdlist_popup_bottom, "field 'mBottomView'");
    target.mTips = Utils.findRequiredViewAsType(source, R.id.pdlist_popup_tip, "field 'mTips'", TextView.class);
    target.bubbleLayout = Utils.findRequiredViewAsType(source, R.id.pdlist_popup_bubble, "field 'bubbleLayout'", BubbleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardWindowManger.PdListGuideView target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopView = null;
    target.mCenterView = null;
    target.mBottomView = null;
    target.mTips = null;
    target.bubbleLayout = null;
  }
}
