/*
 * Hosts the film library page: a search bar above a tab strip, and a ViewPager with one
 * FilmCategoryFragment per tab. When the page becomes visible and has no pages yet, it shows
 * loading and asks FilmLibPresenter for the listing. The answer arrives in onMovieListLoaded,
 * which shows the error, empty or content state and, on success, builds the tabs. It also times
 * how long each tab stays on screen, through pageStartTime, which the pager listener and the
 * lifecycle and visibility callbacks share, and reports each span to KSStat.
 */
package com.baidu.ks.videosearch.page.filmlib;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;

import com.baidu.ks.util.StatusBarUtils;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.MovieInfoV2;
import com.baidu.ks.network.MovieListV2;
import com.baidu.ks.network.SelectFilterItemV1;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.rxbus.Subscribe;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.common.base.BaseKsTitleFragment;
import com.baidu.ks.videosearch.page.common.searchview.SearchLayout;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.widget.tab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class FilmLibFragment extends BaseKsTitleFragment implements FilmLibView {

    @BindView(R.id.film_search_layout)
    SearchLayout mSearchLayout;
    @BindView(R.id.film_tab_layout)
    PagerSlidingTabStrip mTabLayout;
    @BindView(R.id.film_view_pager)
    ViewPager mViewPager;
    private FilmLibPresenter presenter;
    private FilmLibPagerAdapter pagerAdapter;
    /**
     * The last successful response. setupTabs passes it only to the selected tab's fragment, so it
     * must be assigned before setupTabs runs.
     */
    private MovieListV2 movieList;
    private List<String> tabNames;
    private int selectedTabIndex;
    /**
     * Start time of the current tab's visible span, in milliseconds. reportTabDuration resets it
     * to 0, and the next visibility or page change sets it again.
     */
    private long pageStartTime;
    private boolean userVisible;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_film_lib;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected boolean shouldTrackStay() {
        return true;
    }

    @Override
    protected String getPageName3() {
        return "film_lib";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onSearchBarHintChanged unregisters after its first event, so only one hint change ever
        // reaches this fragment.
        RxBus.getInstance().register(this);
    }

    @Override
    protected void createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StatusBarUtils.adjustStatusBarPadding(getActivity(), mSearchLayout);
        mSearchLayout.applyNoShadowStyle();
        mSearchLayout.setPageString("film_lib");
        mTabLayout.setSelectedTypeface(Typeface.BOLD);
        showPlaceholderViews();
        presenter = new FilmLibPresenter(this);
    }

    private void showPlaceholderViews() {
        FilmLibLoadingView loadingView = new FilmLibLoadingView(getContext());
        loadingView.setLoadingVisible(true);
        setLoadingView(loadingView);
        setErrorView(new FilmLibErrorView(getContext()), R.id.btn_reload);
        setEmptyView(new FilmLibEmptyView(getContext()));
    }

    /**
     * Rebuilds the pager on each successful load, with a new adapter and a new fragment for each
     * tab item. The item with select == 1 becomes the starting page and receives movieList. If
     * several are marked, the last one wins; if none is marked, selectedTabIndex keeps its earlier
     * value. For example, selects [0,1,0] open page 1 with the listing.
     */
    private void setupTabs(List<SelectFilterItemV1> tabItems) {
        pagerAdapter = new FilmLibPagerAdapter(getChildFragmentManager());
        List<FilmCategoryFragment> fragmentList = new ArrayList<>();
        tabNames = new ArrayList<>();
        for (int index = 0; index < tabItems.size(); index++) {
            SelectFilterItemV1 tabItem = tabItems.get(index);
            tabNames.add(tabItem.name);
            if (tabItem.select == 1) {
                selectedTabIndex = index;
                fragmentList.add(FilmCategoryFragment.newInstance(movieList, tabItem.name));
            } else {
                fragmentList.add(FilmCategoryFragment.newInstance(null, tabItem.name));
            }
        }
        pagerAdapter.setData(fragmentList, tabItems);
        pagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(pagerAdapter);
        // Keeps every tab page alive, so switching tabs never destroys a category fragment or its
        // loaded content.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mTabLayout.setViewPager(mViewPager);
        // This runs before the listener is added, so the initial jump does not call onPageSelected
        // and report a span.
        mViewPager.setCurrentItem(selectedTabIndex);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The order matters. The span is reported while selectedTabIndex still names the
                // old page, and only then does the index move. For example, if the timer started
                // at 1000 and tab 0 is left at 4000, tab 0 is reported with 3000 ms and the timer
                // restarts at 4000.
                KSStat.onFilmLibTabChanged(tabNames.get(position), position);
                reportTabDuration(tabNames.get(selectedTabIndex), selectedTabIndex, System.currentTimeMillis() - pageStartTime);
                pageStartTime = System.currentTimeMillis();
                selectedTabIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        pageStartTime = System.currentTimeMillis();
    }

    private void requestMovies() {
        showLoading();
        presenter.loadMovies(true, "", "", "0");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    @Override
    public void onMovieListLoaded(boolean requestMore, MovieListV2 movieList, ErrorCode code) {
        if (code == ErrorCode.SUCCESS && movieList != null) {
            showContent();
            SearchHintHelper.setSearchHint(getContext(), mSearchLayout);
            this.movieList = movieList;
            MovieInfoV2 movieInfo = this.movieList.list;
            if (movieInfo == null) {
                showEmpty();
                return;
            }
            // The result is valid only when subType names the recommend or the other-tab layout
            // and that layout's list is non-empty. Because && binds tighter than ||, each subtype
            // is paired with its own list check. For example, subType recommend with an empty
            // recommend list is not valid and shows the empty view.
            boolean isSubTypeNotValid = TextUtils.isEmpty(movieInfo.subType)
                    || !(movieInfo.subType.equals(MovieInfoV2.SUBTYPE_TPLMOVIELISTV2RECOMMEND)
                    && movieInfo.tplMovieListV2Recommend != null && movieInfo.tplMovieListV2Recommend.list != null && movieInfo.tplMovieListV2Recommend.list.size() > 0
                    || movieInfo.subType.equals(MovieInfoV2.SUBTYPE_TPLMOVIELISTV2OTHERTAB)
                    && movieInfo.tplMovieListV2OtherTab != null && movieInfo.tplMovieListV2OtherTab.list != null && movieInfo.tplMovieListV2OtherTab.list.size() > 0);
            if (isSubTypeNotValid) {
                showEmpty();
                return;
            }
            List<SelectFilterItemV1> tabItems = this.movieList.tabs;
            setupTabs(tabItems);
            if (!tabItems.isEmpty()) {
                KSStat.onFilmLibRefresh(tabItems.get(0).name, getString(R.string.film_filter_all), true);
            }
        } else {
            showError();
            showToast(R.string.app_no_network);
        }
    }

    @Override
    protected void onErrorRetry() {
        requestMovies();
    }

    @Override
    protected void onEmptyRetry() {
        requestMovies();
    }


    public void refreshCurrentFragment() {
        if (pagerAdapter != null && pagerAdapter.getCurrentFragment() != null) {
            pagerAdapter.getCurrentFragment().scrollToTop();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        StatusBarUtils.applyStatusBarStyle(getActivity());
        // Loads only while there are no pages, so returning to a loaded page does not fetch again,
        // while a page whose load failed retries the next time it becomes visible.
        if (pagerAdapter == null || pagerAdapter.getCount() <= 0) {
            requestMovies();
        }
    }

    @Subscribe(key = 5001)
    public void onSearchBarHintChanged(String newHint) {
        mSearchLayout.setSearchLayoutHint(newHint);
        RxBus.getInstance().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Becoming visible restarts the timer, and becoming hidden reports the span of the page
        // the pager currently shows. Both steps need tabNames, because before setupTabs there is
        // no tab to charge time to.
        if (isVisibleToUser) {
            if (tabNames != null && tabNames.size() > 0) {
                pageStartTime = System.currentTimeMillis();
            }
        } else {
            if (mViewPager != null && tabNames != null && tabNames.size() > 0) {
                reportTabDuration(tabNames.get(mViewPager.getCurrentItem()), mViewPager.getCurrentItem(), System.currentTimeMillis() - pageStartTime);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mViewPager != null && tabNames != null && tabNames.size() > 0) {
            if (userVisible) {
                pageStartTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mViewPager != null && tabNames != null && tabNames.size() > 0) {
            if (userVisible) {
                // Ends the current span when the fragment stops while visible. Since
                // reportTabDuration zeroes the start time, onResume must set it again.
                reportTabDuration(tabNames.get(selectedTabIndex), selectedTabIndex, System.currentTimeMillis() - pageStartTime);
            }
        }
    }

    private void reportTabDuration(String tabName, int tabIndex, long showDuration) {
        KSStat.onFilmShowEnd(tabName, tabIndex, showDuration);
        pageStartTime = 0;
    }

    private class FilmLibPagerAdapter extends FragmentPagerAdapter {
        private List<FilmCategoryFragment> fragments;
        private List<SelectFilterItemV1> selectFilterItems;
        private FilmCategoryFragment currentFragment;

        public FilmLibPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags fragments by this id and reuses any existing fragment with
            // the same tag. Using the instance's identity gives each newly built fragment its own
            // id, so a rebuilt tab list is not served fragments from an earlier load.
            return System.identityHashCode(fragments.get(position));
        }

        @Override
        public Fragment getItem(int position) {
            return fragments == null ? null : fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return selectFilterItems != null ? selectFilterItems.get(position).name : "";
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The cast expects every page to be a FilmCategoryFragment, which holds because
            // setupTabs builds only those; refreshCurrentFragment relies on this field.
            if (getCurrentFragment() != object) {
                currentFragment = (FilmCategoryFragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }

        public FilmCategoryFragment getCurrentFragment() {
            return currentFragment;
        }

        public void setData(List<FilmCategoryFragment> fragments, List<SelectFilterItemV1> selectFilterItems) {
            this.fragments = fragments;
            this.selectFilterItems = selectFilterItems;
        }
    }
}
