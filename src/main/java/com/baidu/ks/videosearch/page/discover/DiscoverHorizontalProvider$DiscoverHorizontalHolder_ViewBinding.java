/*
 * Connects a horizontal discover item holder to the child views of its inflated layout. The
 * constructor looks up each required view by id, checks its class and stores it in the matching
 * holder field. `unbind` later nulls those same fields. The steps must run in that order, and
 * `unbind` works once only: a second call finds the target already cleared and throws.
 */
package com.baidu.ks.videosearch.page.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.pagescrollplay.pageplayview.PagePlayView;

public class DiscoverHorizontalProvider$DiscoverHorizontalHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose view fields are filled; `unbind` sets this to null, which is how a repeated
   * `unbind` is detected.
   */
  private DiscoverHorizontalProvider.DiscoverHorizontalHolder target;

  @UiThread
  public DiscoverHorizontalProvider$DiscoverHorizontalHolder_ViewBinding(DiscoverHorizontalProvider.DiscoverHorizontalHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class fails here with an
    // exception naming the quoted field, so the layout and the holder must agree on every id.
    target.mPlayView = Utils.findRequiredViewAsType(source, R.id.play_view, "field 'mPlayView'", PagePlayView.class);
    target.mTvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'mTvSource'", TextView.class);
    target.mTvOrigin = Utils.findRequiredViewAsType(source, R.id.tv_origin, "field 'mTvOrigin'", TextView.class);
    target.mTvUpgrade = Utils.findRequiredViewAsType(source, R.id.tv_upgrade, "field 'mTvUpgrade'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mLongVideoIcon = Utils.findRequiredViewAsType(source, R.id.img_video_icon, "field 'mLongVideoIcon'", ImageView.class);
    target.mTvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'mTvVideoTitle'", TextView.class);
    target.mTvVideoDesc = Utils.findRequiredViewAsType(source, R.id.tv_video_desc, "field 'mTvVideoDesc'", TextView.class);
    target.mBtnCheckAll = Utils.findRequiredViewAsType(source, R.id.tv_btn_all, "field 'mBtnCheckAll'", TextView.class);
    target.mGroupForLongVideo = Utils.findRequiredViewAsType(source, R.id.group_long_video, "field 'mGroupForLongVideo'", ConstraintLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // The target is taken into a local and the field nulled before the views are cleared, so the
    // state check and the clearing act on the same holder.
    DiscoverHorizontalProvider.DiscoverHorizontalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayView = null;
    target.mTvSource = null;
    target.mTvOrigin = null;
    target.mTvUpgrade = null;
    target.mTvDesc = null;
    target.mLongVideoIcon = null;
    target.mTvVideoTitle = null;
    target.mTvVideoDesc = null;
    target.mBtnCheckAll = null;
    target.mGroupForLongVideo = null;
  }
}
