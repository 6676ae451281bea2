/*
 * Connects a FilmRecommendItemHolder to its title text and its inner recycler view by id. unbind
 * clears both fields and throws if it is called a second time for the same binding.
 */
package com.baidu.ks.videosearch.page.filmlib;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;

public class FilmRecommendProvider$FilmRecommendItemHolder_ViewBinding implements Unbinder {
  private FilmRecommendProvider.FilmRecommendItemHolder target;

  @UiThread
  public FilmRecommendProvider$FilmRecommendItemHolder_ViewBinding(FilmRecommendProvider.FilmRecommendItemHolder target,
      View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view has another type, so the holder
    // constructor fails before it can configure recyclerView.
    target.recommendTitle = Utils.findRequiredViewAsType(source, R.id.recommend_category_title, "field 'recommendTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", VSRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilmRecommendProvider.FilmRecommendItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendTitle = null;
    target.recyclerView = null;
  }
}
