/*
 * Shows one film-library tab, either as a one-column recommend list or as a three-column grid with
 * a filter header. An optional preloaded MovieListV2 from the arguments is drawn at once; if there
 * is none, bindData asks FilmLibPresenter to fetch a page. Each response comes back through
 * onMovieListLoaded, which either replaces the items (refresh) or appends them (load more). The
 * paging cursor nextBase is reset to "0" on every refresh and then taken from each response. In
 * grid mode, selected filters become JSON request params, and the scroll offset decides when the
 * collapsed filter title appears. Two position lists make sure each item's exposure is reported
 * once.
 */
package com.baidu.ks.videosearch.page.filmlib;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.ks.base.activity.fragment.BaseTitleFragment;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.FilterLineV1;
import com.baidu.ks.network.ModuleItemV2;
import com.baidu.ks.network.MovieInfoV2;
import com.baidu.ks.network.MovieItemV2;
import com.baidu.ks.network.MovieListV2;
import com.baidu.ks.network.SelectFilterItemV1;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.filmlib.filter.FilterLayout;
import com.baidu.ks.videosearch.page.search.SearchActivity;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the fragment that owns the list, the listener for item and filter clicks, the view that
 * the presenter reports results to, and the handler for pull-to-refresh and load-more.
 */
public class FilmCategoryFragment extends BaseTitleFragment implements FilmCategoryProvider.CategoryListener,
        FilmLibView, FilterLayout.OnFilterItemClickListener, VSRecyclerView.LoadingListener {

  /**
   * Bundle key for an optional first page; when it is absent, the fragment fetches the first page
   * itself.
   */
  public static final String EXTRA_MOVIE_LIST = "extra_movie_list";
  public static final String EXTRA_TAB_NAME = "extra_tab_name";

  private FilterLayout filterLayout;
  private FilmLibPresenter loader;
  /**
   * Header height measured in a posted runnable, so it is 0 until after the first layout pass; the
   * grid scroll listener uses it as the threshold for showing the filter title.
   */
  private int filterLayoutHeight;
  private ItemAdapter<Object> adapter;
  /**
   * Sum of grid scroll dy, clamped at 0; it is reset to 0 whenever the list jumps back to the top.
   */
  private int scrollOffset;
  private int rootHeight;
  private MovieListV2 movieList;
  private String tabName;
  /**
   * Makes setupFilterLayout run only once, although it is called on every successful grid refresh;
   * this stops a second header from being added.
   */
  private boolean filtersInitialized;
  /**
   * Joined names of the first filter selection; joinSelectedFilterNames reports the all label
   * whenever the current selection equals it.
   */
  private String defaultFilterText;
  private boolean isRecommend;
  private List<ModuleItemV2> recommendItems;
  private List<MovieItemV2> gridItems;
  private List<FilterLineV1> filterLines;
  /**
   * Paging cursor sent with each request; "0" asks for the first page.
   */
  private String nextBase = "0";
  /**
   * Grid positions already reported as shown; cleared on pull-to-refresh, so they are reported
   * again afterwards.
   */
  private List<Integer> shownGridPositions = new ArrayList<>();
  /**
   * Recommend positions already reported; nothing in this class clears this list.
   */
  private List<Integer> shownRecommendPositions = new ArrayList<>();

  @BindView(R.id.recycler_view)
  VSRecyclerView mRecyclerView;
  @BindView(R.id.filter_title)
  TextView mFilterTitle;
  @BindView(R.id.float_filter_view)
  FilterLayout mFloatFilterView;
  @BindView(R.id.filter_title_layout)
  RelativeLayout mFilterTitleLayout;
  @BindView(R.id.float_filter_layout)
  FrameLayout mFloatFilterLayout;
  @BindView(R.id.root_view)
  ConstraintLayout mRootView;

  public static FilmCategoryFragment newInstance(MovieListV2 movieList, String name) {
    FilmCategoryFragment fragment = new FilmCategoryFragment();
    Bundle bundle = new Bundle();
    if (null != movieList) {
      bundle.putSerializable(EXTRA_MOVIE_LIST, movieList);
    }
    bundle.putString(EXTRA_TAB_NAME, name);
    fragment.setArguments(bundle);

    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_film_category;
  }

  @Override
  protected boolean hasTitleBar() {
    return false;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (null != getArguments()) {
      if (null != getArguments().getSerializable(EXTRA_MOVIE_LIST)) {
        movieList = (MovieListV2) getArguments().getSerializable(EXTRA_MOVIE_LIST);
        isRecommend = isRecommendList(movieList);
      }
      if (null != getArguments().getString(EXTRA_TAB_NAME)) {
        tabName = getArguments().getString(EXTRA_TAB_NAME);
      }
    }
  }

  @Override
  protected void createContent(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
    setupRecyclerView();
    bindData();
  }

  private void setupRecyclerView() {
    FilmLibLoadingView loadingView = new FilmLibLoadingView(getContext());
    setLoadingView(loadingView);

    // The root height is only known after layout, so it is read in a posted runnable.
    mRootView.post(new Runnable() {
      @Override
      public void run() {
        updateRootHeight();
      }
    });
    loader = new FilmLibPresenter(this);
    adapter = new ItemAdapter<>();

    // The layout manager, provider and decorations are chosen once, from the mode known at
    // creation.
    if (isRecommend) {
      adapter.register(new FilmRecommendProvider(this));
      final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
      mRecyclerView.setLayoutManager(layoutManager);

      mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
          super.onScrolled(recyclerView, dx, dy);
          // Only the last visible position is reported, so rows skipped during a fast fling are
          // never logged.
          int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
          if (!shownRecommendPositions.contains(lastVisibleItem)) {
            shownRecommendPositions.add(lastVisibleItem);
            KSStat.showFilmListItem(tabName, getString(R.string.film_filter_all), true, lastVisibleItem);
          }
        }
      });

      mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
          super.getItemOffsets(outRect, view, parent, state);
          // Position 0 gets no top gap, position 1 gets 22dp, and every later row gets 16dp.
          int position = mRecyclerView.getChildAdapterPosition(view);
          if (position == 1) {
            outRect.top = DensityUtils.dp2px(getContext(), 22F);
          } else if (position > 1) {
            outRect.top = DensityUtils.dp2px(getContext(), 16F);
          }
        }
      });

    } else {
      adapter.register(new FilmCategoryProvider(this));

      mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
          super.getItemOffsets(outRect, view, parent, state);
          int position = mRecyclerView.getChildAdapterPosition(view);
          // Header and footer positions get no top gap; positions 2 to 4, the first grid row, get
          // 17dp and the rest get 14dp.
          if (!mRecyclerView.isHeaderOrFooter(position)) {
            if (position > 1 && position < 5) {
              outRect.top = DensityUtils.dp2px(getContext(), 17F);
            } else {
              outRect.top = DensityUtils.dp2px(getContext(), 14F);
            }
          }
          // Cells start at position 2, so position % 3 picks the column: 2 is left (13/5dp), 3 is
          // middle (9/9dp) and 4 is right (5/13dp). This gives 13dp outer gutters and 14dp between
          // columns.
          if (position > 1) {
            if (position % 3 == 2) {
              outRect.left = DensityUtils.dp2px(getContext(), 13F);
              outRect.right = DensityUtils.dp2px(getContext(), 5F);
            } else if (position % 3 == 0) {
              outRect.left = DensityUtils.dp2px(getContext(), 9F);
              outRect.right = DensityUtils.dp2px(getContext(), 9F);
            } else if (position % 3 == 1) {
              outRect.left = DensityUtils.dp2px(getContext(), 5F);
              outRect.right = DensityUtils.dp2px(getContext(), 13F);
            }
          }

        }
      });

      // A span of 3 must match the position % 3 column logic in the decoration above.
      mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
      // The offset-tracking listener is added only in grid mode, because only the grid has a
      // filter header.
      mRecyclerView.addOnScrollListener(scrollListener);
    }

    mRecyclerView.setAdapter(adapter);
    mRecyclerView.setLoadingListener(this);
    mRecyclerView.setPullRefreshEnabled(true);
    mRecyclerView.setLoadingMoreEnabled(true);
    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
  }

  private void updateRootHeight() {
    if (mRootView != null) {
      rootHeight = mRootView.getHeight();
    }
  }

  /**
   * A preloaded list is drawn without a loading state; otherwise a refresh stat is logged and a
   * full first-page request is started.
   */
  private void bindData() {
    if (movieList != null) {
      if (isRecommend) {
        recommendItems = movieList.list.tplMovieListV2Recommend.list;
        adapter.setItems(recommendItems);
      } else {
        // The header is added before the items are set, so it sits above the first row.
        setupFilterLayout();
        gridItems = movieList.list.tplMovieListV2OtherTab.list;
        adapter.setItems(gridItems);
      }
      mRecyclerView.setHasMore(movieList.hasMore);
      nextBase = movieList.base;
    } else {
      // Before any grid data has arrived, filterLayout is normally null here, so the all label is
      // logged.
      if (filterLayout != null && filterLayout.getAdapterFilters() != null) {
        KSStat.onFilmLibRefresh(tabName,
                joinSelectedFilterNames(filterLayout.getAdapterFilters()),
                true
        );
      } else {
        KSStat.onFilmLibRefresh(tabName,
                getString(R.string.film_filter_all),
                true
        );
      }
      showLoading();
      requestData(true);
    }
  }

  /**
   * Builds the inline header and the floating copy from the same filterLines, and both report back
   * to this fragment. filterLines is taken from the first grid response only; later refreshes do
   * not replace it.
   */
  private void setupFilterLayout() {
    if (!filtersInitialized) {
      filterLayout = new FilterLayout(getContext());
      filterLayout.post(new Runnable() {
        @Override
        public void run() {
          updateFilterLayoutHeight();
        }
      });
      filterLines = movieList.list.tplMovieListV2OtherTab.filters;
      filterLayout.setFilterLine(filterLines);
      filterLayout.setOnFilterItemClickListener(this);
      mRecyclerView.addHeaderView(filterLayout);
      mFloatFilterView.setFilterLine(filterLines);
      // defaultFilterText is still null at this point, so the join returns the real names of the
      // first selection, or the all label if nothing is selected.
      defaultFilterText = joinSelectedFilterNames(filterLines);
      mFloatFilterView.setOnFilterItemClickListener(this);
      mFilterTitleLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onFilterTitleClick(v);

        }
      });
      filtersInitialized = true;
    }
  }

  private void updateFilterLayoutHeight() {
    filterLayoutHeight = filterLayout.getHeight();
  }

  /**
   * Toggles the floating filter panel and hides the title while the panel is open. Closing the
   * panel leaves the title hidden until the next scroll event shows it again.
   */
  private void onFilterTitleClick(final View view) {

    if (mFloatFilterLayout.getVisibility() == View.VISIBLE) {
      updateFloatFilterVisibility(false, true);
    } else if (mFloatFilterLayout.getVisibility() == View.GONE) {
      updateFloatFilterVisibility(true, true);
      updateFilterTitleVisibility(false, true);
    }
  }

  @Override
  public void onMovieClick(MovieItemV2 movieItem) {
    // Items with an empty query are ignored: nothing is logged and nothing opens.
    if (!TextUtils.isEmpty(movieItem.query)) {
      KSStat.onFilmLibItemClick(tabName,
              movieItem.query
      );
      startActivity(SearchActivity.createIntent(getContext(), movieItem.query));
    }
  }

  /**
   * Called by the grid provider as cells are bound; each position is reported only once until the
   * next pull-to-refresh.
   */
  @Override
  public void onPositionChanged(int position) {
    if (!shownGridPositions.contains(position)) {
      shownGridPositions.add(position);
      String tagName = filterLayout != null
              ? joinSelectedFilterNames(filterLayout.getAdapterFilters()) : getString(R.string.film_filter_all);
      KSStat.showFilmListItem(tabName, tagName, false, position);
    }
  }

  @Override
  protected void onErrorRetry() {
    KSStat.onFilmLibRefresh(tabName,
            getString(R.string.film_filter_all),
            true
    );
    showLoading();
    requestData(true);
  }

  @Override
  protected void onEmptyRetry() {
    // Logs the current filter names when the header exists, otherwise the all label, then shows
    // the loading state and refetches the first page.
    if (filterLayout != null && filterLayout.getAdapterFilters() != null) {
      KSStat.onFilmLibRefresh(tabName,
              joinSelectedFilterNames(filterLayout.getAdapterFilters()),
              true
      );
    } else {
      KSStat.onFilmLibRefresh(tabName,
              getString(R.string.film_filter_all),
              true
      );
    }
    showLoading();
    requestData(true);
  }

  @Override
  public void onRefresh() {
    if (filterLayout != null && filterLayout.getAdapterFilters() != null) {
      KSStat.onFilmLibRefresh(tabName,
              joinSelectedFilterNames(filterLayout.getAdapterFilters()),
              false
      );
    } else {
      KSStat.onFilmLibRefresh(tabName,
              getString(R.string.film_filter_all),
              false
      );
    }
    // Clearing here means items seen again after the refresh are reported again.
    shownGridPositions.clear();
    requestData(true);
  }

  @Override
  public void onLoadMore() {
    if (filterLayout != null && filterLayout.getAdapterFilters() != null) {
      KSStat.onFilmLibLoadMore(tabName,
              joinSelectedFilterNames(filterLayout.getAdapterFilters()),
              nextBase
      );
    } else {
      KSStat.onFilmLibLoadMore(tabName,
              getString(R.string.film_filter_all),
              nextBase
      );
    }
    // Continues from the nextBase returned by the last successful response.
    requestData(false);
  }

  /**
   * The params stay "" in recommend mode and on a first fetch without a preloaded list. A grid
   * refresh prefers the header's live selection and falls back to filterLines. Load more reads
   * filterLayout directly, so it relies on setupFilterLayout having run.
   */
  private void requestData(boolean refresh) {
    String selectedParams = "";
    if (refresh) {
      nextBase = "0";
    }
    if (!isRecommend) {
      if (refresh) {
        if (movieList != null) {
          if (filterLayout != null && filterLayout.getAdapterFilters() != null
                  && filterLayout.getAdapterFilters().size() > 0) {
            selectedParams = buildFilterParams(filterLayout.getAdapterFilters());
          } else {
            selectedParams = buildFilterParams(filterLines);
          }
        }
      } else {
        //load more
        selectedParams = buildFilterParams(filterLayout.getAdapterFilters());
      }
    }
    loader.loadMovies(refresh, selectedParams, tabName, nextBase);
  }


  @Override
  public void onMovieListLoaded(boolean refresh, MovieListV2 data, ErrorCode error) {
    // Loading indicators are cleared first, whatever the outcome.
    dismissFilterLoading();
    mRecyclerView.refreshComplete();

    // This is set before the result is checked, so a failed or null response also turns paging
    // off.
    mRecyclerView.setHasMore(data != null && data.hasMore);

    if (error == ErrorCode.SUCCESS && data != null) {
      // The mode is re-derived from each response, but the layout manager and provider set in
      // setupRecyclerView are not changed.
      isRecommend = isRecommendList(data);
      showContent();
      movieList = data;
      // The cursor advances even when the page then turns out to be empty.
      nextBase = data.base;
      if (isRecommend) {
        // An empty refresh shows the empty page; an empty load-more just stops further paging.
        if (isDataEmpty(movieList, true)) {
          if (refresh) {
            showEmpty();
          } else {
            mRecyclerView.setHasMore(false);
          }
          return;
        }

        recommendItems = movieList.list.tplMovieListV2Recommend.list;

        if (refresh) {
          adapter.setItems(recommendItems);
        } else {
          adapter.addItems(recommendItems);
        }
      } else {
        if (isDataEmpty(movieList, false)) {
          if (refresh) {
            showEmpty();
          } else {
            mRecyclerView.setHasMore(false);
          }
          return;
        }

        gridItems = movieList.list.tplMovieListV2OtherTab.list;

        if (refresh) {
          // On later refreshes this does nothing, because the header already exists.
          setupFilterLayout();
          adapter.setItems(gridItems);
        } else {
          adapter.addItems(gridItems);
        }
      }
    } else {
      // A failed refresh replaces the page with the error view; a failed load-more only marks the
      // footer as failed.
      if (refresh) {
        showError();
      } else {
        mRecyclerView.loadMoreError();
      }
    }
  }

  /**
   * Does nothing when the view is already in the requested state, so repeated scroll events do not
   * restart the animation. Each time the title is shown, its text is rebuilt from filterLines.
   */
  private void updateFilterTitleVisibility(boolean isVisible, boolean withAnim) {
    if (isVisible && mFilterTitleLayout.getVisibility() != View.VISIBLE) {
      if (withAnim) {
        animateIn(mFilterTitleLayout);
      }
      mFilterTitleLayout.setVisibility(View.VISIBLE);
      mFilterTitle.setText(joinSelectedFilterNames(filterLines));
    } else if (!isVisible && mFilterTitleLayout.getVisibility() != View.GONE) {
      if (withAnim) {
        animateOut(mFilterTitleLayout);
      }
      mFilterTitleLayout.setVisibility(View.GONE);
    }
  }

  private void updateFloatFilterVisibility(boolean isVisible, boolean withAnim) {
    if (isVisible && mFloatFilterLayout.getVisibility() != View.VISIBLE) {
      if (withAnim) {
        animateIn(mFloatFilterLayout);
      }
      mFloatFilterLayout.setVisibility(View.VISIBLE);
    } else if (!isVisible && mFloatFilterLayout.getVisibility() != View.GONE) {
      if (withAnim) {
        animateOut(mFloatFilterLayout);
      }
      mFloatFilterLayout.setVisibility(View.GONE);
    }
  }

  private void animateIn(View view) {
    Animation in = AnimationUtils.loadAnimation(getActivity(), R.anim.film_filter_in);
    view.startAnimation(in);
  }

  private void animateOut(View view) {
    Animation out = AnimationUtils.loadAnimation(getActivity(), R.anim.film_filter_out);
    view.startAnimation(out);
  }

  @SuppressWarnings("ConstantConditions")
  private String joinSelectedFilterNames(List<FilterLineV1> filterLines) {
    String tagName = "";
    if (filterLines != null && filterLines.size() > 0) {

      for (FilterLineV1 filterLine : filterLines) {
        if (filterLine.keyItemList.size() > 0) {


          for (SelectFilterItemV1 item : filterLine.keyItemList) {
            if (item.select == 1 && !TextUtils.isEmpty(item.id)) {
              tagName = tagName.concat(item.name + " · ");
              break;
            }
          }
        }
      }
      // Removes the trailing separator left by the last concat.
      if (tagName.endsWith(" · ")) {
        tagName = tagName.substring(0, tagName.lastIndexOf(" · "));
      }
      if (TextUtils.isEmpty(tagName) || tagName.equals(defaultFilterText)) {
        tagName = getString(R.string.film_filter_all);
      }
    }
    return tagName;
  }

  /**
   * Builds one JSON key per line, using the line's keyName and the id of its first selected item.
   * For example, keyName "area" with selected id "a1" gives {"area":"a1"}. Unlike the name join,
   * items with empty ids are still included; a later line with the same keyName overwrites an
   * earlier one, and no lines give "{}".
   */
  private String buildFilterParams(List<FilterLineV1> filters) {
    JSONObject obj = new JSONObject();
    if (filters != null && filters.size() > 0) {

      for (FilterLineV1 filterLine : filters) {

        String key = filterLine.keyName;

        if (filterLine.keyItemList.size() > 0) {

          for (SelectFilterItemV1 item : filterLine.keyItemList) {
            if (item.select == 1) {
              try {
                obj.put(key, item.id);
                break;
              } catch (JSONException e) {
                e.printStackTrace();
                break;
              }
            }
          }
        }
      }
    }
    return obj.toString();
  }

  @Override
  public void onFilterItemSelected(SelectFilterItemV1 item) {
    KSStat.onFilmLibFilterItemClick(tabName, item.name);
    mRecyclerView.scrollToPosition(0);
    adjustFilterLayoutOffset();
    updateFilterTitleVisibility(false, false);
    updateFloatFilterVisibility(false, false);
    scrollOffset = 0;
    adapter.clearItems();
    filterLayout.refreshFilters();
    mFloatFilterView.refreshFilters();
    mFilterTitle.setText(joinSelectedFilterNames(filterLayout.getAdapterFilters()));
    requestData(true);
  }

  /**
   * Measures here if the posted runnables have not run yet. The loading area fills the space below
   * the header; for example, a 1800px root and a 600px header give 1200px.
   */
  private void adjustFilterLayoutOffset() {
    if (filterLayout != null) {
      if (rootHeight == 0) {
        rootHeight = mRootView.getHeight();
      }
      if (filterLayoutHeight == 0) {
        filterLayoutHeight = filterLayout.getHeight();
      }
      filterLayout.showLoading(rootHeight - filterLayoutHeight);
    }
  }

  private void dismissFilterLoading() {
    if (filterLayout != null) {
      filterLayout.hideLoading();
    }
  }

  /**
   * While the summed offset is within the header height, both title and panel are hidden. Past it,
   * the title appears and the panel is closed. For example, with a 600px header, an offset of 650
   * shows the title.
   */
  private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
      super.onScrolled(view, dx, dy);
      scrollOffset = scrollOffset + dy;
      if (scrollOffset < 0) {
        scrollOffset = 0;
      }
      if (scrollOffset <= filterLayoutHeight) {
        updateFilterTitleVisibility(false, true);
        updateFloatFilterVisibility(false, true);
      } else {
        updateFilterTitleVisibility(true, true);
        updateFloatFilterVisibility(false, true);
      }
    }
  };

  /**
   * Public entry point: jumps to the top, hides the title at once and asks the list to refresh.
   */
  public void scrollToTop() {
    mRecyclerView.scrollToPosition(0);
    scrollOffset = 0;
    updateFilterTitleVisibility(false, false);
    mRecyclerView.refresh();
  }

  /**
   * Only the recommend subtype returns true; a null list or an empty subtype counts as grid mode.
   */
  private boolean isRecommendList(MovieListV2 data) {
    if (data != null && data.list != null && !TextUtils.isEmpty(data.list.subType)) {
      if (data.list.subType.equals(MovieInfoV2.SUBTYPE_TPLMOVIELISTV2RECOMMEND)) {
        return true;
      }

      return false;
    }
    return false;
  }

  // Returns false only when the list has the requested subtype (recommend or other tab) and holds items.
  private boolean isDataEmpty(MovieListV2 data, boolean recommend) {
    if (data == null) return true;
    MovieInfoV2 movieInfo = data.list;
    if (movieInfo == null) return true;

    // A missing or empty subtype always counts as empty.
    if (!TextUtils.isEmpty(movieInfo.subType)) {
      if (recommend && movieInfo.subType.equals(MovieInfoV2.SUBTYPE_TPLMOVIELISTV2RECOMMEND) &&
              movieInfo.tplMovieListV2Recommend != null && movieInfo.tplMovieListV2Recommend.list != null
              && movieInfo.tplMovieListV2Recommend.list.size() > 0) {
        return false;
      } else if (!recommend && movieInfo.subType.equals(MovieInfoV2.SUBTYPE_TPLMOVIELISTV2OTHERTAB) &&
              movieInfo.tplMovieListV2OtherTab != null && movieInfo.tplMovieListV2OtherTab.list != null
              && movieInfo.tplMovieListV2OtherTab.list.size() > 0) {
        return false;
      } else {
        return true;
      }
    }
    return true;
  }
}
