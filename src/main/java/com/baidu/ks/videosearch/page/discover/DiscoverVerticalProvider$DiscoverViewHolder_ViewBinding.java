/*
 * Wires the views of one discover item layout into a DiscoverViewHolder's fields, and clears them
 * again on unbind. The constructor looks up each field's view by resource id inside source and
 * casts it to the field's type. A missing view or a wrong type throws at construction, so the
 * holder is never left half bound. unbind nulls every field it set and may run only once.
 */
package com.baidu.ks.videosearch.page.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.spring.SpringConstraintLayout;
import com.baidu.ks.widget.textview.EllipsisTextView;

public class DiscoverVerticalProvider$DiscoverViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind. Null afterwards marks the bindings as cleared.
   */
  private DiscoverVerticalProvider.DiscoverViewHolder target;

  @UiThread
  public DiscoverVerticalProvider$DiscoverViewHolder_ViewBinding(DiscoverVerticalProvider.DiscoverViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType searches the source view tree by id. The quoted field name only
    // serves the exception message when the view is missing or has another type.
    target.mBtnCollect = Utils.findRequiredViewAsType(source, R.id.btn_collect, "field 'mBtnCollect'", TextView.class);
    target.mBtnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'mBtnShare'", TextView.class);
    target.mLayoutCollect = Utils.findRequiredViewAsType(source, R.id.layout_collect, "field 'mLayoutCollect'", LinearLayout.class);
    target.mLayoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'mLayoutShare'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", EllipsisTextView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvUserDesc = Utils.findRequiredViewAsType(source, R.id.tv_user_desc, "field 'mTvUserDesc'", TextView.class);
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'mUserAvatar'", ImageView.class);
    // The horizontal list uses its own view type, so the layout must declare that class at this id
    // or the cast check throws.
    target.mHorizontalView = Utils.findRequiredViewAsType(source, R.id.horizontal_view, "field 'mHorizontalView'", DiscoverHorizontalView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTip'", TextView.class);
    target.mFeedBack = Utils.findRequiredViewAsType(source, R.id.tv_feed_back, "field 'mFeedBack'", TextView.class);
    target.mSpringView = Utils.findRequiredViewAsType(source, R.id.discover_spring_layout, "field 'mSpringView'", SpringConstraintLayout.class);
    target.mLayoutUser = Utils.findRequiredViewAsType(source, R.id.layout_user, "field 'mLayoutUser'", ConstraintLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mBottomLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverVerticalProvider.DiscoverViewHolder target = this.target;
    // A second unbind finds the field already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the holder's fields are nulled, so the binding no longer
    // keeps the holder reachable.
    this.target = null;

    // Each field assigned in the constructor is nulled here in the same order, so the holder keeps
    // no references to the item views.
    target.mBtnCollect = null;
    target.mBtnShare = null;
    target.mLayoutCollect = null;
    target.mLayoutShare = null;
    target.mTvTitle = null;
    target.mTvUserName = null;
    target.mTvUserDesc = null;
    target.mUserAvatar = null;
    target.mHorizontalView = null;
    target.mTip = null;
    target.mFeedBack = null;
    target.mSpringView = null;
    target.mLayoutUser = null;
    target.mBottomLayout = null;
  }
}
