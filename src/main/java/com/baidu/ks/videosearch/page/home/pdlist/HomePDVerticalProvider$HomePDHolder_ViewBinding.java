/*
 * Connects each view field of a HomePDVerticalProvider.HomePDHolder to its child in the item
 * layout, and clears those fields again. The constructor looks up each id under source with
 * ButterKnife's Utils.findRequiredViewAsType. That call throws if a view is missing or has the
 * wrong class, so the layout must contain all fifteen ids with matching types. unbind clears the
 * same fifteen fields and may be called only once for each binding object.
 */
package com.baidu.ks.videosearch.page.home.pdlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.spring.SpringConstraintLayout;
import com.baidu.ks.widget.textview.EllipsisTextView;

public class HomePDVerticalProvider$HomePDHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which marks this binding as used up.
   */
  private HomePDVerticalProvider.HomePDHolder target;

  /**
   * Must run on the UI thread. source is the item's root view. Each quoted field name is used in
   * the exception message when its lookup fails.
   */
  @UiThread
  public HomePDVerticalProvider$HomePDHolder_ViewBinding(HomePDVerticalProvider.HomePDHolder target,
      View source) {
    this.target = target;

    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mUserDesc = Utils.findRequiredViewAsType(source, R.id.tv_user_desc, "field 'mUserDesc'", TextView.class);
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'mUserAvatar'", ImageView.class);
    target.mLayoutUser = Utils.findRequiredViewAsType(source, R.id.layout_user, "field 'mLayoutUser'", ConstraintLayout.class);
    target.mPdDesc = Utils.findRequiredViewAsType(source, R.id.tv_pd_desc, "field 'mPdDesc'", EllipsisTextView.class);
    target.mBtnThumb = Utils.findRequiredViewAsType(source, R.id.btn_thumb, "field 'mBtnThumb'", TextView.class);
    target.mBtnCollect = Utils.findRequiredViewAsType(source, R.id.btn_collect, "field 'mBtnCollect'", TextView.class);
    target.mBtnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'mBtnShare'", TextView.class);
    target.mBtnFeedBack = Utils.findRequiredViewAsType(source, R.id.btn_feed_back, "field 'mBtnFeedBack'", TextView.class);
    // The view under horizontal_view must itself be a HomePDHorizontalView, or the typed lookup
    // throws.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.horizontal_view, "field 'mListView'", HomePDHorizontalView.class);
    target.mVideoOrigin = Utils.findRequiredViewAsType(source, R.id.tv_video_origin, "field 'mVideoOrigin'", TextView.class);
    target.mUpgrade = Utils.findRequiredViewAsType(source, R.id.tv_upgrade, "field 'mUpgrade'", TextView.class);
    target.mOrigin = Utils.findRequiredViewAsType(source, R.id.tv_origin, "field 'mOrigin'", TextView.class);
    target.mFooterParentView = Utils.findRequiredViewAsType(source, R.id.layout_footer, "field 'mFooterParentView'", RelativeLayout.class);
    target.mSpringView = Utils.findRequiredViewAsType(source, R.id.home_spring_layout, "field 'mSpringView'", SpringConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePDVerticalProvider.HomePDHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so no later call can reach this
    // holder through the binding.
    this.target = null;

    // After this, the holder's view fields are null until a new binding is built from a fresh
    // source view.
    target.mUserName = null;
    target.mUserDesc = null;
    target.mUserAvatar = null;
    target.mLayoutUser = null;
    target.mPdDesc = null;
    target.mBtnThumb = null;
    target.mBtnCollect = null;
    target.mBtnShare = null;
    target.mBtnFeedBack = null;
    target.mListView = null;
    target.mVideoOrigin = null;
    target.mUpgrade = null;
    target.mOrigin = null;
    target.mFooterParentView = null;
    target.mSpringView = null;
  }
}
