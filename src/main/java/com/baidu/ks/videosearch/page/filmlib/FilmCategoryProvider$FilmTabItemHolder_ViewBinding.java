/*
 * Connects a FilmTabItemHolder to the views of one inflated card layout. The constructor looks up
 * six views by id in source and stores them in the holder's fields, and unbind clears those fields
 * again. Binding comes first, and unbind may run only once for each binding.
 */
package com.baidu.ks.videosearch.page.filmlib;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;

public class FilmCategoryProvider$FilmTabItemHolder_ViewBinding implements Unbinder {
  private FilmCategoryProvider.FilmTabItemHolder target;

  @UiThread
  public FilmCategoryProvider$FilmTabItemHolder_ViewBinding(FilmCategoryProvider.FilmTabItemHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout missing any
    // of these views makes holder creation fail.
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIv'", ImageView.class);
    target.headerTag = Utils.findRequiredViewAsType(source, R.id.header_tag, "field 'headerTag'", TextView.class);
    target.extraTv = Utils.findRequiredViewAsType(source, R.id.extra_tv, "field 'extraTv'", TextView.class);
    target.firstLineTitleTv = Utils.findRequiredViewAsType(source, R.id.first_line_title_tv, "field 'firstLineTitleTv'", TextView.class);
    target.secondLineTitleTv = Utils.findRequiredViewAsType(source, R.id.second_line_title_tv, "field 'secondLineTitleTv'", TextView.class);
    target.footerBg = Utils.findRequiredView(source, R.id.footer_bg, "field 'footerBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FilmCategoryProvider.FilmTabItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared before the fields, a repeated unbind call reaches the null check
    // above and throws instead of clearing the fields twice.
    this.target = null;

    target.coverIv = null;
    target.headerTag = null;
    target.extraTv = null;
    target.firstLineTitleTv = null;
    target.secondLineTitleTv = null;
    target.footerBg = null;
  }
}
