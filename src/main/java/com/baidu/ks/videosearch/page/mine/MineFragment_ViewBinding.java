/*
 * Binds the views of a MineFragment's layout to its fields, and clears them again, using Butter
 * Knife's Unbinder. The constructor looks up each view by id under the given source view and
 * assigns it to the fragment. unbind drops the fragment reference and nulls those same eleven
 * fields. It is meant to be called once for each binding.
 */
package com.baidu.ks.videosearch.page.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.mine.favorite.FavoriteHorizontalView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fragment; it is set to null there, which marks this binding
   * as cleared.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent under source; the
    // AsType calls also check that the view is of the given class.
    target.mRootView = Utils.findRequiredView(source, R.id.rootview, "field 'mRootView'");
    target.mSetting = Utils.findRequiredViewAsType(source, R.id.mine_setting, "field 'mSetting'",RelativeLayout.class);
    target.mHelp = Utils.findRequiredViewAsType(source, R.id.mine_help, "field 'mHelp'", RelativeLayout.class);
    target.mUserView = Utils.findRequiredViewAsType(source, R.id.mine_user_view, "field 'mUserView'", UserView.class);
    target.mPdFavoView = Utils.findRequiredViewAsType(source, R.id.pd_favo_horizontal_view, "field 'mPdFavoView'", FavoriteHorizontalView.class);
    target.mVideoFavoView = Utils.findRequiredViewAsType(source, R.id.video_favo_horizontal_view, "field 'mVideoFavoView'", FavoriteHorizontalView.class);
    target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.mine_setting_banner_container, "field 'mBannerContainer'", LinearLayout.class);
    target.mIncomeContainer = Utils.findRequiredViewAsType(source, R.id.mine_setting_income_container, "field 'mIncomeContainer'", RelativeLayout.class);
    target.mIncome = Utils.findRequiredViewAsType(source, R.id.mine_setting_income, "field 'mIncome'", TextView.class);
    target.mIncomeJump = Utils.findRequiredViewAsType(source, R.id.mine_setting_income_jump, "field 'mIncomeJump'", TextView.class);
    target.mVip = Utils.findRequiredViewAsType(source, R.id.mine_vip_layout, "field 'mVip'", RelativeLayout.class);
  }

  /**
   * CallSuper means any subclass that overrides unbind must still call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind call throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the fragment from holding references to these views.
    target.mRootView = null;
    target.mSetting = null;
    target.mHelp = null;
    target.mUserView = null;
    target.mPdFavoView = null;
    target.mVideoFavoView = null;
    target.mBannerContainer = null;
    target.mIncomeContainer = null;
    target.mIncome = null;
    target.mIncomeJump = null;
    target.mVip = null;
  }
}
