/*
 * Connects VipHeaderView's bound fields to its children by view id and clears them on unbind. The
 * one-argument constructor searches the header itself. findRequiredViewAsType throws an exception
 * naming the field when a view is missing or has the wrong type.
 */
package com.baidu.ks.videosearch.page.vip.banner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;

public class VipHeaderView_ViewBinding implements Unbinder {
  private VipHeaderView target;

  @UiThread
  public VipHeaderView_ViewBinding(VipHeaderView target) {
    this(target, target);
  }

  @UiThread
  public VipHeaderView_ViewBinding(VipHeaderView target, View source) {
    this.target = target;

    target.mTvVip = Utils.findRequiredViewAsType(source, R.id.vip_badge, "field 'mTvVip'", StorkGradientView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mVipBannerView = Utils.findRequiredViewAsType(source, R.id.vip_banner, "field 'mVipBannerView'", BannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws, so the bindings can be cleared only once.
    VipHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVip = null;
    target.mTvTitle = null;
    target.mVipBannerView = null;
  }
}
