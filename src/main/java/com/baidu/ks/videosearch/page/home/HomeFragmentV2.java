/*
 * Builds the home screen: a search bar, a tab strip and a ViewPager holding one
 * HomeCategoryFragment per channel, all made from a single home request. createContent registers
 * for bus events, installs the loading, error and empty views and sends the first request through
 * the presenter. The presenter answers in onHomeResult, which saves the search hint and, if
 * channels came back, builds the pager. The isLoading flag is shared by the retry, page-start and
 * network-change paths so that only one request is in flight; only onHomeResult clears it.
 * Tracking pause and resume are passed on to every category fragment.
 */
package com.baidu.ks.videosearch.page.home;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.baidu.ks.util.StatusBarUtils;
import com.baidu.ks.network.ChannelV1;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.HomePdLoadMoreV4;
import com.baidu.ks.network.HomeV4;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.rxbus.Subscribe;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.NetWorkStateReceiver;
import com.baidu.ks.videosearch.page.common.base.BaseKsTitleFragment;
import com.baidu.ks.videosearch.page.common.searchview.SearchHintHelper;
import com.baidu.ks.videosearch.page.common.searchview.SearchLayout;
import com.baidu.ks.videosearch.page.filmlib.FilmLibEmptyView;
import com.baidu.ks.widget.tab.HomePagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * Home-集合页
 */
public class HomeFragmentV2 extends BaseKsTitleFragment implements HomeView {

    /**
     * This channel id is sent in each home request, and only the fragment whose channel has this
     * id gets the loaded HomeV4; every other channel's fragment is created with null.
     */
    private static final String HOME_CHANNEL_ID = "1"; //固定首页频道ID

    @BindView(R.id.home_search_layout)
    SearchLayout mSearchLayout;
    @BindView(R.id.home_tab_layout)
    HomePagerSlidingTabStrip mTabLayout;
    @BindView(R.id.home_view_pager)
    ViewPager mViewPager;

    @BindView(R.id.home_error_view)
    RelativeLayout mErrorView;

    private HomeV4Presenter presenter;
    private List<ChannelV1> channelList;
    private CategoryPagerAdapter pagerAdapter;
    private List<HomeCategoryFragment> categoryFragments;

    /**
     * Set by requestHomeData and cleared only in onHomeResult; while it is true, further requests
     * are ignored.
     */
    private boolean isLoading;

    public HomeFragmentV2() {
        presenter = new HomeV4Presenter(this);
        isLoading = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_v2;
    }

    @Override
    protected void createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering here lets the @Subscribe methods below receive bus events; onDestroy undoes
        // it.
        RxBus.getInstance().register(this);
        StatusBarUtils.adaptStatusBar(getActivity(), mSearchLayout.getContentView());
        StatusBarUtils.adaptStatusBar(getActivity());
        mSearchLayout.applyNoShadowStyle();
        mSearchLayout.setPageString(getPageName3());
        mSearchLayout.setAvatorVisible(true);
        // Reads the stored hint map and shows its "search_hint" entry right away, before any
        // network result arrives.
        ArrayMap hints = SearchHintHelper.getSearchHint(getContext());
        mSearchLayout.setSearchLayoutHint(hints.get("search_hint").toString());

        mTabLayout.setSelectedTypeface(Typeface.BOLD);
        // The state views must exist before requestHomeData calls showLoading.
        setupStateViews();
        requestHomeData();
    }


    private void setupStateViews() {
        setLoadingView(new HomeLoadingViewV2(getContext()));
        setErrorView(mErrorView, R.id.btn_reload);
        stateLayout.setEmptyView(new FilmLibEmptyView(getContext()), View.NO_ID);
    }

    /**
     * Each call builds a new adapter and a new fragment list, both in channel order, so fragment i
     * pairs with channels.get(i), which gives the tab title.
     */
    private void setupChannels(HomeV4 home, List<ChannelV1> channels) {
        pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager());
        categoryFragments = new ArrayList<>();
        for (int i = 0; i < channels.size(); i++) {
            ChannelV1 channel = channels.get(i);
            HomeCategoryFragment fragment = null;
            if (HOME_CHANNEL_ID.equals(channel.id)) {
                fragment = HomeCategoryFragment.newInstance(channel, home);
            } else {
                fragment = HomeCategoryFragment.newInstance(channel, null);
            }
            if (fragment != null) {
                categoryFragments.add(fragment);
            }
        }
        pagerAdapter.setData(categoryFragments, channels);
        pagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(pagerAdapter);
        //将预加载设置成频道数量，已经加载过的fragment将不在重新执行生命周期
        mViewPager.setOffscreenPageLimit(categoryFragments.size());
        mTabLayout.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        // The listener is added after setCurrentItem, so the first tab is marked visible by hand.
        // get(0) cannot fail here, because onHomeResult returns before calling this when the
        // channel list is empty.
        categoryFragments.get(0).setVisibleFlag(true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The bounds check ignores any position outside the current list.
                if (categoryFragments != null && i < categoryFragments.size()) {
                    categoryFragments.get(i).recordChannelSelected();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Does nothing while a request is pending, so repeated retries or events cannot stack
     * requests.
     */
    private void requestHomeData() {
        if (!isLoading) {
            isLoading = true;
            showLoading();
            presenter.loadHomeV4(HOME_CHANNEL_ID); //固定请求头部channel的数据
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    @Override
    protected void onErrorRetry() {
        requestHomeData();
    }

    @Override
    protected void onEmptyRetry() {
        requestHomeData();
    }

    /**
     * Uses the page last recorded by setPrimaryItem; it does nothing before the pager exists or
     * before a page has become primary.
     */
    public void refreshCurrentCategory() {
        if (pagerAdapter != null && pagerAdapter.getCurrentFragment() != null) {
            pagerAdapter.getCurrentFragment().refreshToTop();
        }
    }

    @Override
    protected void trackPageStart() {
        super.trackPageStart();
        StatusBarUtils.adaptStatusBar(getActivity());
        // Requests again only when no tabs were ever built, for example after a failed first load.
        if (pagerAdapter == null || pagerAdapter.getCount() <= 0) {
            requestHomeData();
        }
    }

    @Subscribe(key = 5001)
    public void onSearchBarHintChanged(String event) {
        mSearchLayout.setSearchLayoutHint(event);
    }

    @Subscribe
    public void netWorkStateChange(NetWorkStateReceiver.NetState netState) {
        // Retries only when all four hold: the network is connected, no tabs exist yet, the
        // fragment is visible to the user and no request is pending.
        if (netState.isConnected()
                && (pagerAdapter == null || pagerAdapter.getCount() <= 0)
                && getUserVisibleHint() && !isLoading) {
            requestHomeData();
        }
    }

    /**
     * 保存热点词
     */
    private void saveSearchHint(String hintList) {
        SearchHintHelper.saveSearchHint(hintList);
        // Reloads the map after saving, so the search bar shows the stored value.
        ArrayMap hints = SearchHintHelper.getSearchHint(getContext());
        mSearchLayout.setSearchLayoutHint(hints.get("search_hint").toString());
    }

    /**
     * In both branches showContent dismisses the loading view; the separate mErrorView overlay
     * then covers a failed request, a null result or an empty channel list. A successful result
     * with channels rebuilds the whole pager.
     */
    @Override
    public void onHomeResult(HomeV4 home, ErrorCode errorCode) {
        isLoading = false;
        if (errorCode == ErrorCode.SUCCESS && home != null) {
            showContent();
            saveSearchHint(home.searchQuery);
            channelList = home.channelList;
            if (channelList == null || channelList.size() == 0) {
                showErrorView(true);
                return;
            } else {
                showErrorView(false);
            }
            // channelList is non-empty here, which setupChannels needs for its get(0).
            setupChannels(home, channelList);
        } else {
            showErrorView(true);
            showContent();
            showToast(R.string.app_no_network);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSearchLayout != null) {
            mSearchLayout.refreshAvatar();
        }
    }

    @Subscribe(key = 1002)
    public void loginUserInfo() {
        // The null check covers events that arrive after unbinding has cleared the field.
        if (mSearchLayout != null) {
            mSearchLayout.refreshAvatar();
        }
    }

    protected void showErrorView(boolean visible) {
        mErrorView.setVisibility(visible ? View.VISIBLE : View.GONE);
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
        return "home";
    }

    @Override
    public void onLoadMoreResult(HomePdLoadMoreV4 result, ErrorCode errorCode) {

    }

    @Override
    public void onChannelUpdate(boolean result, int count, ErrorCode errorCode) {

    }

    @Override
    public void onNetworkResult(boolean isNetWorkSuccess, ErrorCode errorCode) {

    }

    /**
     * Forwards the pause to each child so their stay tracking stops with this page; resume below
     * does the same.
     */
    @Override
    public void trackPause() {
        super.trackPause();
        if (categoryFragments != null) {
            for (HomeCategoryFragment fragment : categoryFragments) {
                fragment.trackPause();
            }
        }
    }

    @Override
    public void trackResume() {
        super.trackResume();
        if (categoryFragments != null) {
            for (HomeCategoryFragment fragment : categoryFragments) {
                fragment.trackResume();
            }
        }
    }

    /**
     * Serves the pages from the lists given to setData, pairing fragment i with channel i for its
     * title.
     */
    private class CategoryPagerAdapter extends FragmentPagerAdapter {

        private List<HomeCategoryFragment> fragments;
        private List<ChannelV1> titles;
        private HomeCategoryFragment currentFragment;

        public CategoryPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            // The id comes from the fragment instance, not its position, so a rebuilt list of new
            // fragments gets new ids and FragmentPagerAdapter does not reuse the old fragments.
            return System.identityHashCode(fragments.get(position));
        }

        @Override
        public Fragment getItem(int i) {
            // getCount is 0 when fragments is null, so the pager should not reach this branch in
            // normal use.
            if (fragments == null) {
                return null;
            }
            return fragments.get(i);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Falls back to an empty title when setData has not been called.
            return titles != null ? titles.get(position).channelName : "";
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Records whichever page the ViewPager makes primary. The cast holds because the
            // adapter only ever returns HomeCategoryFragment pages.
            if (getCurrentFragment() != object) {
                currentFragment = (HomeCategoryFragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }

        public HomeCategoryFragment getCurrentFragment() {
            return currentFragment;
        }

        public void setData(List<HomeCategoryFragment> fragments, List<ChannelV1> titles) {
            // Stores the given list references as they are; no copy is made.
            this.fragments = fragments;
            this.titles = titles;
        }
    }

}
