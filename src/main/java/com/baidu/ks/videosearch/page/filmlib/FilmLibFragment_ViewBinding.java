/*
 * Wires three views from an inflated layout into FilmLibFragment's fields in the constructor, and
 * clears those fields again on unbind. The binding holds the fragment only until unbind.
 */
package com.baidu.ks.videosearch.page.filmlib;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.searchview.SearchLayout;
import com.baidu.ks.widget.tab.PagerSlidingTabStrip;

public class FilmLibFragment_ViewBinding implements Unbinder {
  private FilmLibFragment target;

  @UiThread
  public FilmLibFragment_ViewBinding(FilmLibFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has the wrong type; the quoted
    // field name goes into that error.
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.film_search_layout, "field 'mSearchLayout'", SearchLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.film_tab_layout, "field 'mTabLayout'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.film_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilmLibFragment target = this.target;
    // A second unbind finds target already null and throws, because the reference is cleared
    // before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchLayout = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
