/*
 * Fills and clears the view fields of a FeedPdProvider.PdHolder. The constructor looks up fourteen
 * views in the inflated card by id and assigns each one to its matching holder field. unbind()
 * reverses this by setting the same fields to null. The binding must be constructed before the
 * holder's fields are used, and unbind() may run only once per binding.
 */
package com.baidu.ks.videosearch.page.feedcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.textview.EllipsisTextView;

public class FeedPdProvider$PdHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind() sets it to null, so a null value means the
   * binding was already cleared.
   */
  private FeedPdProvider.PdHolder target;

  @UiThread
  public FeedPdProvider$PdHolder_ViewBinding(FeedPdProvider.PdHolder target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field in its description string if
    // the id is missing from source; the typed form also checks the view's class. One layout
    // without any of these ids can therefore not be bound.
    target.mListTitle = Utils.findRequiredViewAsType(source, R.id.tv_pd_list_title, "field 'mListTitle'", TextView.class);
    // The divider is kept as a plain View because it is only shown or hidden, never cast.
    target.mDivider = Utils.findRequiredView(source, R.id.divider_line, "field 'mDivider'");
    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.img_user_ic, "field 'mUserIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", EllipsisTextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mUserDesc = Utils.findRequiredViewAsType(source, R.id.tv_user_desc, "field 'mUserDesc'", TextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mTvSideHint = Utils.findRequiredViewAsType(source, R.id.tv_sidehint, "field 'mTvSideHint'", TextView.class);
    target.mIvPd1Cover = Utils.findRequiredViewAsType(source, R.id.pd1_cover, "field 'mIvPd1Cover'", ImageView.class);
    target.mIvPd2Cover = Utils.findRequiredViewAsType(source, R.id.pd2_cover, "field 'mIvPd2Cover'", ImageView.class);
    target.mTvFooter1Tag = Utils.findRequiredViewAsType(source, R.id.tv_footer1_tag, "field 'mTvFooter1Tag'", TextView.class);
    target.mTvFooter2Tag = Utils.findRequiredViewAsType(source, R.id.tv_footer2_tag, "field 'mTvFooter2Tag'", TextView.class);
    target.mTvPd1Name = Utils.findRequiredViewAsType(source, R.id.tv_pd1_name, "field 'mTvPd1Name'", TextView.class);
    target.mTvPd2Name = Utils.findRequiredViewAsType(source, R.id.tv_pd2_name, "field 'mTvPd2Name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedPdProvider.PdHolder target = this.target;
    // A second call fails here instead of silently nulling fields that a later binding may have
    // filled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding holds no reference to the holder after unbind.
    this.target = null;

    // Dropping the view references lets the inflated card be released together with the holder.
    target.mListTitle = null;
    target.mDivider = null;
    target.mUserIcon = null;
    target.mTvTitle = null;
    target.mUserName = null;
    target.mUserDesc = null;
    target.mTvHint = null;
    target.mTvSideHint = null;
    target.mIvPd1Cover = null;
    target.mIvPd2Cover = null;
    target.mTvFooter1Tag = null;
    target.mTvFooter2Tag = null;
    target.mTvPd1Name = null;
    target.mTvPd2Name = null;
  }
}
