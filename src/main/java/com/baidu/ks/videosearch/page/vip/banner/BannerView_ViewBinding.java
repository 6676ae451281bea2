/*
 * Fills BannerView's pager and dot container fields by view id and releases them in unbind; the
 * one-argument constructor looks the views up inside the target itself.
 */
package com.baidu.ks.videosearch.page.vip.banner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;

public class BannerView_ViewBinding implements Unbinder {
  private BannerView target;

  @UiThread
  public BannerView_ViewBinding(BannerView target) {
    this(target, target);
  }

  @UiThread
  public BannerView_ViewBinding(BannerView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is absent or the view has
    // another type.
    target.mBannerViewPager = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'mBannerViewPager'", BannerViewPager.class);
    target.mDotContainerView = Utils.findRequiredViewAsType(source, R.id.dot_layout, "field 'mDotContainerView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears the target first, so a second unbind throws IllegalStateException.
    BannerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerViewPager = null;
    target.mDotContainerView = null;
  }
}
