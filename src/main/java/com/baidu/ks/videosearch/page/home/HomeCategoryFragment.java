/*
 * Shows one home channel's feed in a recycler list inside a swipe-to-refresh layout, loading data
 * through HomeV4Presenter, which calls back into onHomeResult, onLoadMoreResult and
 * onChannelUpdate. The first page comes either from home data passed in the arguments or from a
 * request made on lazy load or when the channel first becomes visible; later pages are fetched
 * with pageBase as a cursor. loadType records which full load is in flight and is reset to
 * LOAD_TYPE_NONE only when a home result arrives, so pull, network and login reloads are skipped
 * while a load runs. Thumb and favorite actions from the item provider change counts in place, and
 * visibility, resume and pause callbacks time how long the channel stays on screen for statistics.
 */
package com.baidu.ks.videosearch.page.home;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;

import butterknife.BindView;

import com.baidu.ks.base.activity.BasePresenter;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.util.StringUtils2;
import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.login.AccountManager;
import com.baidu.ks.network.ChannelV1;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.HomePdLoadMoreV4;
import com.baidu.ks.network.HomePdV4;
import com.baidu.ks.network.HomeV4;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.rxbus.Subscribe;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.NetWorkStateReceiver;
import com.baidu.ks.videosearch.page.common.base.BaseKsTitleFragment;
import com.baidu.ks.videosearch.page.common.swipelayout.OnRefreshListener;
import com.baidu.ks.videosearch.page.common.swipelayout.SwipeToLoadLayout;
import com.baidu.ks.videosearch.page.home.pd.PdProvider;
import com.baidu.ks.videosearch.page.pddetail.PdDetailActivity;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.widget.recyclerview.LoadMoreFooter;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

/**
 * 描述：首页具体频道页面
 */

@SuppressLint("ValidFragment")
@Instrumented
public class HomeCategoryFragment extends BaseKsTitleFragment
        implements OnRefreshListener, HomeView, VSRecyclerView.LoadingListener {

    /**
     * Argument keys: the channel is always stored, and the home data only when it already holds
     * items.
     */
    public static final String EXTRA_CHANNEL = "extra_channel";
    public static final String EXTRA_HOME_V4 = "extra_home_v4";

    /**
     * Values of loadType. Only NONE (idle) and PULL are tested elsewhere: PULL decides whether
     * refresh tips may animate and how the refresh is reported to statistics.
     */
    private static final int LOAD_TYPE_NONE = 0; // 未加载
    private static final int LOAD_TYPE_INIT = 1; // 第一次加载
    private static final int LOAD_TYPE_REFRESH = 2; // 点击刷新

    private static final int LOAD_TYPE_NETWORK = 3; // 联网后刷新
    private static final int LOAD_TYPE_VISIBLE = 4; // 频道可见刷新
    private static final int LOAD_TYPE_PULL = 5; // 下拉刷新

    @BindView(R.id.swipe_target)
    VSRecyclerView mRecyclerView;

    @BindView(R.id.swipe_to_load_layout)
    SwipeToLoadLayout swipeToLoadLayout;

    @BindView(R.id.swipe_refresh_header)
    HomeRefreshHeader mRefreshHeader;

    /**
     * Preloaded first page from the arguments, shown by lazyLoad instead of making a request.
     */
    private HomeV4 homeData;

    private ItemAdapter<HomePdV4> adapter;
    private PdProvider pdProvider;
    private HomeV4Presenter presenter = new HomeV4Presenter(this);
    private LinearLayoutManager layoutManager;

    private int loadType = LOAD_TYPE_NONE;
    private String channelName;
    private ChannelV1 channel;
    /**
     * Cursor returned with each page and sent back by onLoadMore; stays empty until a page has
     * arrived.
     */
    private String pageBase = "";

    /**
     * True while a favorite request is outstanding; further favorite taps are ignored until
     * onChannelUpdate or the login redirect clears it.
     */
    private boolean collectPending;

    /**
     * Time in milliseconds when stay timing began; 0 means no stay is being timed.
     */
    private long visibleStartTime;
    private boolean isChannelVisible;
    /**
     * Set at the end of createContent so trackPageStart does not touch the adapter before it
     * exists.
     */
    private boolean viewCreated;

    /**
     * Returns null for a null channel. The name is set on the field directly, and createContent
     * and setUserVisibleHint read it again from the arguments.
     */
    public static HomeCategoryFragment newInstance(ChannelV1 channel, HomeV4 homeDataBase) {
        if (channel == null) {
            return null;
        }

        HomeCategoryFragment homeCategoryFragment = new HomeCategoryFragment();
        homeCategoryFragment.setChannelName(channel.channelName);
        Bundle arguments = new Bundle();
        arguments.putSerializable(EXTRA_CHANNEL, channel);
        // A null or empty list is left out, so when EXTRA_HOME_V4 is present it always holds a
        // page that can be shown.
        if (homeDataBase != null && homeDataBase.pdList != null && homeDataBase.pdList.size() > 0) {
            arguments.putSerializable(EXTRA_HOME_V4, homeDataBase);
        }
        homeCategoryFragment.setArguments(arguments);
        return homeCategoryFragment;
    }

    private void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Clicks and thumb changes pass straight through; favorite changes are limited to one request
     * in flight by collectPending.
     */
    private PdProvider.PdActionListener pdListener = new PdProvider.PdActionListener() {
        @Override
        public void onPdClick(int position, String pdId) {
            onPdItemClick(pdId, position);
        }

        @Override
        public void onThumbChanged(int position, String pdId, boolean active) {
            onThumbUpResult(pdId, position, active);
        }

        @Override
        public void onFavorChanged(int position, String pdId, boolean active) {
            if (collectPending) {
                return;
            }
            collectPending = true;
            // Type 2 is passed on unchanged to the presenter's favorite operation.
            requestThumbUp(pdId, 2, position, active);
        }
    };

    @Override
    protected void createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with unregisterBus in onDestroy; while registered, the @Subscribe methods below
        // receive network and login events.
        RxBus.getInstance().register(this);

        // The channel must be read before initAdapter, which dereferences it to build the
        // provider.
        if (null != getArguments().getSerializable(EXTRA_CHANNEL)) {
            channel = (ChannelV1) getArguments().getSerializable(EXTRA_CHANNEL);
            channelName = channel.channelName;
        }
        if (null != getArguments().getSerializable(EXTRA_HOME_V4)) {
            homeData = (HomeV4) getArguments().getSerializable(EXTRA_HOME_V4);
        }

        swipeToLoadLayout.setOnRefreshListener(this);

        initRefreshHeader();
        initAdapter();
        viewCreated = true;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // With a preloaded page of, say, 10 items, they are shown at once with no request and no
        // loading page, and loadType stays LOAD_TYPE_NONE.
        if (homeData != null && homeData.pdList != null && homeData.pdList.size() > 0) {
            mRecyclerView.setHasMore(homeData.hasMore);
            pageBase = homeData.base;
            adapter.setItems(homeData.pdList);
        } else {
            loadData(LOAD_TYPE_INIT, channel);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_category;
    }

    private void initRefreshHeader() {
        mRefreshHeader.setBackgroundColor(Color.parseColor("#F5F5F5"));
        ((LoadMoreFooter) mRecyclerView.getRefreshFooter()).getContentView().setBackgroundColor(Color.parseColor("#F5F5F5"));
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Refresh comes from the surrounding SwipeToLoadLayout; the recycler view only pages via
        // onLoadMore.
        mRecyclerView.setPullRefreshEnabled(false); // 使用SwipeToLoadLayout的刷新
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setLoadMoreTrigger(3);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Caps fling speed at 3000 dp per second, converted to pixels for this screen's density.
        mRecyclerView.setMaxVelocityY(DensityUtils.dp2px(GlobalConfig.application, 3000.0F));
    }

    private void initAdapter() {
        adapter = new ItemAdapter<>();
        mRecyclerView.setAdapter(adapter);
        pdProvider = new PdProvider(channel.channelName);
        pdProvider.setListener(pdListener);
        adapter.register(pdProvider);
    }

    @Override
    public void trackPageStart() {
        super.trackPageStart();
        // Loads on first visibility only if no preloaded page filled the list and no load is
        // already running.
        if (viewCreated && adapter != null && adapter.getItemCount() == 0 && loadType == LOAD_TYPE_NONE) {
            loadData(LOAD_TYPE_VISIBLE, channel); // 频道第一次可见时加载数据
        }
    }

    @Override
    public void onDestroy() {
        XrayTraceInstrument.enterFragmentLifecycleMethod(this, "onDestroy");
        super.onDestroy();
        unregisterBus();
        XrayTraceInstrument.exitFragmentLifecycleMethod(this, "onDestroy");
    }

    private void unregisterBus() {
        RxBus.getInstance().unregister(this);
    }

    @Override
    protected BasePresenter createDelegate() {
        return presenter;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onErrorRetry() {
        // Retries call loadData, which shows the loading page before requesting.
        showLoading();
        loadData(LOAD_TYPE_REFRESH, channel);
    }

    @Override
    protected void onEmptyRetry() {
        showLoading();
        loadData(LOAD_TYPE_REFRESH, channel);
    }

    @Override
    public void onErrorAction() {

    }

    @Override
    public void onEmptyAction() {

    }

    @Override
    public void onNetworkAction() {

    }

    @Override
    public void onNetworkResult(boolean hasNetwork, ErrorCode code) {
        // do nothing
    }

    @Override
    public void onHomeResult(HomeV4 home, ErrorCode code) {
        if (code == ErrorCode.SUCCESS) {
            // A successful reply with no list or an empty list is shown as an error, not as empty
            // content.
            if (home == null || home.pdList == null) {
                showError();
            } else if (home.pdList.size() == 0) {
                showError();
            } else {
                showContent();
                mRecyclerView.setHasMore(home.hasMore);
                // The tip is only animated when this load was a pull refresh; see showRefreshTips.
                if (home.recommendCount > 0) {
                    showRefreshTips(getString(R.string.home_refresh_tips, "" + home.recommendCount));
                } else {
                    showRefreshTips(null);
                }
                pageBase = home.base;
                // Called before the list is replaced with the new page.
                pdProvider.resetShown();
                adapter.setItems(home.pdList);
            }
        } else {
            // On failure with an empty list the empty page is shown; if items are already present
            // they stay visible and only a no-network toast appears.
            if (!hasData()) { // 如果没有数据
                showEmpty();
                showRefreshTips(null);
            } else { // 否则显示无网Toast
                showContent();
                showRefreshTips(null);
                showToast(R.string.app_no_network);
            }
        }
        // Reset after showRefreshTips, which still needs the PULL value to decide whether to
        // animate tips.
        loadType = LOAD_TYPE_NONE;
    }

    /**
     * 显示刷新的带提示的Header
     *
     * @param tips 刷新内容提示
     */
    private void showRefreshTips(String tips) {
        // Tips need non-blank text and a pull refresh; in every other case the refresh header is
        // closed at once.
        if (!StringUtils2.isEmpty(tips, true) && loadType == LOAD_TYPE_PULL) {
            mRefreshHeader.showTips(tips, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Closes the header 200 ms after the tips animation ends, so the tip stays
                    // readable briefly.
                    swipeToLoadLayout.postDelayed(this::finishRefresh,
                            200L);
                }

                private void finishRefresh() {
                    swipeToLoadLayout.setRefreshing(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    public void refreshToTop() {
        mRecyclerView.scrollToPosition(0);
        // Scrolls to the top first so the refresh header shows above the first item.
        swipeToLoadLayout.setRefreshing(true);
    }

    private boolean hasData() {
        return adapter.getItemCount() != 0;
    }

    @Override
    public void onLoadMoreResult(HomePdLoadMoreV4 result, ErrorCode code) {
        // Ends the footer's loading state before the result is checked, so it is cleared on
        // success and on error.
        mRecyclerView.loadMoreComplete();
        if (code == ErrorCode.SUCCESS) {
            mRecyclerView.setHasMore(result.hasMore);
            // Moves the cursor forward, so the next onLoadMore asks for the page after this one.
            pageBase = result.base;
            adapter.addItems(result.pdList);
        } else {
            mRecyclerView.loadMoreError();
        }
    }

    @Subscribe
    public void netWorkStateChange(NetWorkStateReceiver.NetState netState) {
        // 断网->联网刷新
        if (netState.isConnected() && loadType == LOAD_TYPE_NONE && adapter.getItemCount() == 0 && getUserVisibleHint()) {
            adapter.clearItems();
            mRecyclerView.removeAllViews();
            loadData(LOAD_TYPE_NETWORK, channel);
        }
    }

    @Subscribe(key = 1000)
    public void onLoginChange() {
        // 登录变化刷新
        if (!AccountManager.getInstance().isLoggedIn() && loadType == LOAD_TYPE_NONE && adapter.getItemCount() != 0) {
            adapter.clearItems();
            mRecyclerView.removeAllViews();
            requestLoad(LOAD_TYPE_PULL, channel);
        }
    }

    @Override
    public void onRefresh() {
        // A pull made while another full load runs is skipped.
        if (loadType == LOAD_TYPE_NONE) {
            requestLoad(LOAD_TYPE_PULL, channel);
        }
    }

    @Override
    public void onLoadMore() {
        // Uses the cursor from the last page; the footer state is cleared in onLoadMoreResult.
        presenter.loadMorePd(channel.id, pageBase);
        KSStat.onHomeLoadMore(channel.id, pageBase);
    }

    /**
     * Full load with the loading page shown, used for first, retry, visible and network loads.
     */
    private void loadData(int loadType, ChannelV1 channel) {
        showLoading();
        requestLoad(loadType, channel);
    }

    private void requestLoad(int loadType, ChannelV1 channel) {
        // Set before the request so a reply that arrives later can read which kind of load it
        // answers.
        this.loadType = loadType;
        // The second argument is true for every load type except PULL.
        KSStat.onHomeRefresh(channel.id, loadType != LOAD_TYPE_PULL);
        presenter.loadHomeV4(channel.id);
    }

    public void onPdItemClick(String pdId, int position) {
        // Positions at or beyond the item count are ignored, so no detail page opens for a stale
        // position.
        if (position < adapter.getItemCount()) {
            PdDetailActivity.start(getActivity(), pdId);
            HomePdV4 homePdItem = getItemAt(position);
            if (homePdItem != null) {
                KSStat.onHomePdItemClick(pdId, channel.channelName,
                        homePdItem.isTop == 1, homePdItem.author == null ? "" : homePdItem.author.name, homePdItem.sExt);
            }
        }
    }

    /** The item at a list position, whether or not its row is laid out; null outside the data. */
    private HomePdV4 getItemAt(int position) {
        int index = mRecyclerView.getRealPosition(position);
        return index >= 0 && index < adapter.getItemCount() ? adapter.getItem(index) : null;
    }

    public void requestThumbUp(String pdId, int type, int position, boolean active) {
        // When logged out no request is sent, so collectPending is cleared here; otherwise it
        // would stay set and block every later favorite tap.
        if (AccountManager.getInstance().isLoggedIn()) {
            presenter.favoriteOperate(pdId, position, type, active);
        } else {
            // 启动登录前需要重置状态
            collectPending = false;
            AccountManager.getInstance().loginWithUsername();
        }
    }

    public void onThumbUpResult(String pdId, int position, boolean active) {
        // The count is updated locally before the request is sent; e.g. thumbCount 7 becomes 8
        // when active, or 6 when not.
        HomePdV4 homePdItem = position < adapter.getItemCount() ? getItemAt(position) : null;
        if (homePdItem != null) {
            // 真正更新UI逻辑
            if (active) {
                homePdItem.thumbCount++;
            } else {
                homePdItem.thumbCount--;
            }
            homePdItem.isThumbUp = active;
            // The non-null payload asks for a partial rebind of the row rather than a full one.
            adapter.notifyItemChanged(position, 1);
            KSStat.onHomePdThumbUpClick(pdId, active, channel.channelName,
                    homePdItem.isTop == 1, homePdItem.author == null ? "" : homePdItem.author.name, homePdItem.sExt);
        }
        // Sent even when no item is found at the position.
        presenter.thumbPd(pdId, active);
    }

    @Override
    public void onChannelUpdate(boolean active, int position, ErrorCode code) {
        // 重置请求状态
        collectPending = false;

        // Counts change only after the server confirms, unlike thumbs, which change before the
        // request.
        if (code == ErrorCode.SUCCESS && position < adapter.getItemCount()) {
            HomePdV4 homePdItem = getItemAt(position);
            if (homePdItem == null) {
                return;
            }
            if (active) {
                showToast(R.string.home_pd_collect_success);
                homePdItem.favorCount++;
            } else {
                showToast(R.string.home_pd_collect_cancel);
                homePdItem.favorCount--;
            }
            homePdItem.isFavor = active;
            adapter.notifyItemChanged(position, 1);
            KSStat.onHomePdFavoriteClick(homePdItem.id, active, channel.channelName,
                    homePdItem.isTop == 1, homePdItem.author == null ? "" : homePdItem.author.name, homePdItem.sExt);
        }
    }

    public void setVisibleFlag(boolean isCurrent) {
        isChannelVisible = isCurrent;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Read again here because this hint can arrive before createContent, and channelName is
        // needed for stay timing.
        if (null != getArguments().getSerializable(EXTRA_CHANNEL)) {
            channel = (ChannelV1) getArguments().getSerializable(EXTRA_CHANNEL);
            channelName = channel.channelName;
        }
        // 记录频道时长做准备
        if (isVisibleToUser) {
            visibleStartTime = System.currentTimeMillis();
            isChannelVisible = true;
        } else {
            isChannelVisible = false;
            recordChannelStay();
        }
    }

    public void recordChannelStay() {
        // Reports only once per timed stay: resetting to 0 makes repeated calls do nothing until
        // the timer starts again.
        if (visibleStartTime != 0L) {
            KSStat.onHomeChannelStay(channelName, System.currentTimeMillis() - visibleStartTime);
            visibleStartTime = 0L;
        }
    }

    public void recordChannelSelected() {
        KSStat.onHomeChannelSelected(channelName);
    }

    public void startStayTimer() {
        visibleStartTime = System.currentTimeMillis();
    }

    @Override
    public void trackResume() {
        super.trackResume();
        // Resume and pause restart and report the stay only for the channel currently shown, so
        // background channels are not timed.
        if (isChannelVisible) {
            startStayTimer();
        }
    }

    @Override
    public void trackPause() {
        super.trackPause();
        if (isChannelVisible) {
            recordChannelStay();
        }
    }

}
