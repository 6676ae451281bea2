/*
 * Connects the twelve view fields of a PdVideoProvider.VideoHolder to the views inside one row and
 * later disconnects them. The constructor looks each id up under the source view and assigns the
 * result straight into the holder's fields; VideoHolder triggers it through ButterKnife.bind in
 * its own constructor. unbind nulls those same fields and may run only once per binding.
 */
package com.baidu.ks.videosearch.page.pddetail.pdvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.playerlistview.PlayerView;

public class PdVideoProvider$VideoHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set to null by unbind, which is how a second unbind is detected.
   */
  private PdVideoProvider.VideoHolder target;

  /**
   * Each lookup fails with an IllegalStateException that quotes the given field description if the
   * id is missing from source or the view has the wrong type, so the row layout must contain all
   * twelve ids.
   */
  @UiThread
  public PdVideoProvider$VideoHolder_ViewBinding(PdVideoProvider.VideoHolder target, View source) {
    this.target = target;

    target.mTvSourceTitle = Utils.findRequiredViewAsType(source, R.id.tv_source_title, "field 'mTvSourceTitle'", TextView.class);
    target.mTvBtnCheckSource = Utils.findRequiredViewAsType(source, R.id.tv_btn_check_source, "field 'mTvBtnCheckSource'", TextView.class);
    target.mTvBtnServeUp = Utils.findRequiredViewAsType(source, R.id.tv_btn_serve_up, "field 'mTvBtnServeUp'", TextView.class);
    // The line field is declared as a plain View, so it uses the untyped lookup with no cast.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mTvVideoContent = Utils.findRequiredViewAsType(source, R.id.tv_video_content, "field 'mTvVideoContent'", TextView.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayerView'", PlayerView.class);
    target.mShortVideoLayout = Utils.findRequiredViewAsType(source, R.id.short_video_layout, "field 'mShortVideoLayout'", ConstraintLayout.class);
    target.mLongVideoLayout = Utils.findRequiredViewAsType(source, R.id.long_video_layout, "field 'mLongVideoLayout'", ConstraintLayout.class);
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mTvVideoBtn = Utils.findRequiredViewAsType(source, R.id.tv_video_btn, "field 'mTvVideoBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PdVideoProvider.VideoHolder target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind hits the check above.
    this.target = null;

    // Dropping every view reference leaves the holder unusable until it is bound again.
    target.mTvSourceTitle = null;
    target.mTvBtnCheckSource = null;
    target.mTvBtnServeUp = null;
    target.mViewLine = null;
    target.mTvVideoContent = null;
    target.mPlayerView = null;
    target.mShortVideoLayout = null;
    target.mLongVideoLayout = null;
    target.mImgCover = null;
    target.mTvName = null;
    target.mTvHint = null;
    target.mTvVideoBtn = null;
  }
}
