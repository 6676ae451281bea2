/*
 * Binding class that ButterKnife locates for TopicTitleView. It looks up eight views (back button,
 * title, and the share and thumb layouts with their counts and icons) and assigns them to that
 * view's fields, clearing them on unbind.
 */
package com.baidu.ks.videosearch.page.topicdetail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.textview.EllipsisTextView;

public class TopicTitleView_ViewBinding implements Unbinder {
  private TopicTitleView target;

  @UiThread
  public TopicTitleView_ViewBinding(TopicTitleView target) {
    this(target, target);
  }

  /**
   * source is the root that is searched; the one-argument constructor passes the target itself.
   */
  @UiThread
  public TopicTitleView_ViewBinding(TopicTitleView target, View source) {
    this.target = target;

    // Any id missing from the layout, or bound to a view of another type, throws at bind time with
    // the field name in the message.
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    // The title must be the custom EllipsisTextView, not a plain TextView.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", EllipsisTextView.class);
    target.mShareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'mShareLayout'", LinearLayout.class);
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share_num, "field 'mTvShare'", TextView.class);
    target.mBtnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'mBtnShare'", ImageView.class);
    target.mThumbLayout = Utils.findRequiredViewAsType(source, R.id.thumb_layout, "field 'mThumbLayout'", LinearLayout.class);
    target.mTvThumb = Utils.findRequiredViewAsType(source, R.id.tv_thumb_num, "field 'mTvThumb'", TextView.class);
    target.mBtnThumb = Utils.findRequiredViewAsType(source, R.id.btn_thumb, "field 'mBtnThumb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicTitleView target = this.target;
    // Once target is cleared, calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mTitle = null;
    target.mShareLayout = null;
    target.mTvShare = null;
    target.mBtnShare = null;
    target.mThumbLayout = null;
    target.mTvThumb = null;
    target.mBtnThumb = null;
  }
}
