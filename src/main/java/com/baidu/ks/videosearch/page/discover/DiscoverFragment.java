/*
 * Hosts the discover tab: a vertical feed of PdDetailV2 items, one item per page, loaded through
 * DiscoverPresenter, with search, favorite, share and report actions. createContent builds the
 * layout manager, adapter, provider, recycler view and guide dialog and registers for RxBus
 * events; trackPageStart starts the first load when the list is empty. loadMode records which
 * trigger started a refresh and stays set until onDiscoverRefreshed clears it, so tab, network and
 * login events do nothing while a refresh is pending. Page changes and refreshes post the current
 * item on RxBus key 100, and the adapter is shared through DiscoverDataHolder so nested horizontal
 * views can write their data back into feed items.
 */
package com.baidu.ks.videosearch.page.discover;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.util.NetworkUtils;
import com.baidu.ks.util.StatusBarUtils;
import com.baidu.ks.login.AccountManager;
import com.baidu.ks.network.DiscoverV1;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.PdDetailV2;
import com.baidu.ks.network.ShareV2;
import com.baidu.ks.navigation.ReportNavigator;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.rxbus.Subscribe;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.MainTabRefreshEvent;
import com.baidu.ks.videosearch.page.NetWorkStateReceiver;
import com.baidu.ks.videosearch.page.common.base.BaseKsTitleFragment;
import com.baidu.ks.videosearch.page.common.pagescrollplay.PageScrollHelper;
import com.baidu.ks.videosearch.page.common.searchview.SearchHintHelper;
import com.baidu.ks.videosearch.page.pddetail.PdDetailActivity;
import com.baidu.ks.videosearch.page.search.SearchActivity;
import com.baidu.ks.videosearch.page.share.ShareInfo;
import com.baidu.ks.videosearch.page.share.ShareManager;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.widget.recyclerview.LoadMoreFooter;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;
import com.baidu.ks.widget.spring.SpringConstraintLayout;
import com.baidu.xray.agent.instrument.Instrumented;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.HashMap;

/**
 * Discover page fragment
 */
@Instrumented
public class DiscoverFragment extends BaseKsTitleFragment implements DiscoverView,
                                                                     VSRecyclerView.LoadingListener {

    /**
     * Used only by the retry button; in onDiscoverRefreshed a failed load in this mode shows a
     * toast instead of the error view.
     */
    private static final int LOAD_MODE_INIT = 2;

    private PageScrollHelper scrollPlayHelper;
    private DiscoverGuideDialog guideDialog;
    private DiscoverPresenter presenter = new DiscoverPresenter(this);
    private LinearLayoutManager layoutManager;
    private ItemAdapter<PdDetailV2> adapter;
    @BindView(value = R.id.recycler_view)
    VSRecyclerView mRecyclerView;
    @BindView(value = R.id.root_view)
    SpringConstraintLayout mRootView;
    @BindView(value = R.id.discover_error_view)
    RelativeLayout mErrorView;
    @BindView(value = R.id.btn_reload)
    Button mErrorRefresh;

    @BindView(value = R.id.discover_search_bar)
    TextView mTvSearch;

    /**
     * Starts at 0, so the first selection of page 0 is not reported by the page listener;
     * trackPageStart and onDiscoverRefreshed post the current item for that case.
     */
    private int lastPosition;
    /**
     * Set when a favorite tap is accepted and cleared when the result arrives or when login is
     * needed instead, so only one favorite request runs at a time.
     */
    private boolean isFavorRequesting;

    private static final int LOAD_MODE_NETWORK = 3;
    private static final int LOAD_MODE_REFRESH = 4;
    private static final int LOAD_MODE_LOGIN = 5;
    private static final int LOAD_MODE_NONE = 0;
    /**
     * LOAD_MODE_NONE means no refresh is pending; any other value is the mode of the refresh in
     * flight.
     */
    private int loadMode = LOAD_MODE_NONE;


    @Override
    protected void createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; the @Subscribe handlers below receive events
        // only while registered.
        RxBus.getInstance().register(this);
        initViews();
        initGuideDialog();

        mTvSearch.setOnClickListener(this::onSearchClick);
        // Subscribing installs a click listener that does nothing, which makes the error view
        // clickable so taps on it are consumed instead of reaching the list underneath.
        RxView.clicks(mErrorView).subscribe();
        mErrorRefresh.setOnClickListener(this::onRetryClick);
    }

    private void onSearchClick(View view) {
        KSStat.onSearchLayoutClick("discover");
        startActivity(SearchActivity.createIntent(getActivity(), ""));
    }

    private void onRetryClick(View view) {
        loadData(LOAD_MODE_INIT);
    }

    private void initViews() {
        showLoadingView();

        // Order matters: initAdapter and initProvider need the recycler view's layout manager set,
        // initProvider needs the adapter, and initRecyclerView hands both the layout manager and
        // the adapter to other objects.
        initLayoutManager();
        initAdapter();
        initProvider();
        initRecyclerView();
    }

    private void showLoadingView() {
        DiscoverLoadingView loadingView = new DiscoverLoadingView(getActivity());
        setLoadingView(loadingView);
    }

    private void initRecyclerView() {
        mRecyclerView.setLoadingListener(this);
        // Pull to refresh is off; reloads come from tab, network and retry events instead.
        mRecyclerView.setPullRefreshEnabled(false);
        // Caps vertical fling speed at 2000 dp converted to pixels for the current screen density.
        mRecyclerView.setMaxVelocityY(DensityUtils.dp2px(getActivity(), 2000.0F));
        mRecyclerView.setHasFixedSize(true);
        LoadMoreFooter footer = new LoadMoreFooter(getActivity());
        footer.setErrorText(getResources().getString(R.string.discover_load_more_error_footer_tip));
        mRecyclerView.setRefreshFooter(footer);
        scrollPlayHelper = new PageScrollHelper(mRecyclerView, layoutManager,
                new DiscoverVerticalPageListener());
        mRecyclerView.addOnScrollListener(scrollPlayHelper);
        // The snap helper makes each scroll settle on exactly one item, which PageScrollHelper
        // then reports as the selected page.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);
        DiscoverDataHolder.getInstance().bind(mRecyclerView, adapter);
    }

    private void initLayoutManager() {
        layoutManager = new LinearLayoutManager(getActivity()) {

            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // Returns 10 pixels of extra layout space so content just beyond the visible area
                // is laid out in advance.
                return 10;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    private void initAdapter() {
        adapter = new ItemAdapter<>();
        mRecyclerView.setAdapter(adapter);
    }

    private void initProvider() {
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        DiscoverVerticalProvider provider = new DiscoverVerticalProvider(pool);
        adapter.register(provider);
        // itemListener is a field initialiser, so it is already set when createContent runs this
        // method.
        provider.setItemListener(itemListener);
    }

    private void initGuideDialog() {
        guideDialog = new DiscoverGuideDialog();
        guideDialog.setRecyclerView(mRecyclerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    public void onLoadMore() {
        // Triggered by the recycler view's footer; the result comes back in onDiscoverLoadedMore.
        presenter.loadMore();
    }

    @Override
    public void onReload() {
    }

    @Override
    public void trackPageStart() {
        super.trackPageStart();

        // When the page becomes visible and idle: an empty list starts a REFRESH load, and a
        // non-empty list shows the guide dialog instead.
        if (adapter != null && adapter.getItemCount() == 0) {
            if (loadMode == LOAD_MODE_NONE) {
                loadData(LOAD_MODE_REFRESH);
            }
        } else if (adapter != null && adapter.getItemCount() > 0 && guideDialog != null) {
            if (loadMode == LOAD_MODE_NONE) {
                guideDialog.showGuide(getFragmentManager());
            }
        }

        if (adapter != null && adapter.getItemCount() > 0) {
            // Re-announces the visible item so listeners on key 100 resync with this page after it
            // returns to the foreground.
            int position = layoutManager.findFirstVisibleItemPosition();
            PdDetailV2 item = adapter.getItem(position);
            RxBus.getInstance().postKeyed(100, new CurrentPdEvent(item.id));
        }

        refreshSearchHint();

        StatusBarUtils.updateStatusBar(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared singleton's references so it does not keep this fragment's views
        // after destruction.
        DiscoverDataHolder.getInstance().unbind();
        RxBus.getInstance().unregister(this);
    }

    private void loadData(int mode) {
        // REFRESH skips the connectivity check and lets the request fail on its own. For other
        // modes, when offline: an empty list whose error view is hidden shows the error view;
        // otherwise a toast is shown.
        if (mode == LOAD_MODE_REFRESH || NetworkUtils.isNetworkConnected(getActivity())) {
            showLoading();
            requestData(mode);
        } else {
            if (adapter.getItemCount() == 0 && mErrorView.getVisibility() != View.VISIBLE) {
                mErrorView.setVisibility(View.VISIBLE);
            } else {
                showToast(R.string.app_no_network);
            }
        }
    }

    private void requestData(int loadMode) {
        // Set before the request starts so that events arriving before the response see a refresh
        // as pending.
        this.loadMode = loadMode;
        // The second argument is false only for LOGIN mode, which is the mode used by the tab
        // refresh.
        KSStat.onPageRefresh("discover", loadMode != LOAD_MODE_LOGIN);
        presenter.refresh();
    }


    // 从main_tab切换或者重选时刷新
    @Subscribe
    public void refreshFromMainTab(MainTabRefreshEvent event) {
        // 判断是否处于数据加载的状态
        if (loadMode == LOAD_MODE_NONE) {
            // Resetting the scroll helper and clearing items and child views before reloading
            // keeps old pages off screen during the new load.
            scrollPlayHelper.reset();
            adapter.clearItems();
            mRecyclerView.removeAllViews();
            loadData(LOAD_MODE_LOGIN);
        }
    }

    // 网络切换
    @Subscribe
    public void netWorkStateChange(NetWorkStateReceiver.NetState state) {
        // Reloads only when the network came back, nothing is loading, the list is empty, and the
        // fragment is visible to the user.
        if (state.isConnected() && loadMode == LOAD_MODE_NONE
                && adapter.getItemCount() == 0 && getUserVisibleHint()) {
            scrollPlayHelper.reset();
            adapter.clearItems();
            mRecyclerView.removeAllViews();
            loadData(LOAD_MODE_NETWORK);
        }
    }

    // 登录切换
    @Subscribe(key = 1000)
    public void onLoginChange() {
        // 已经退出登陆
        if (!AccountManager.getInstance().isLoggedIn() && loadMode == LOAD_MODE_NONE) {
            // The outer condition already requires LOAD_MODE_NONE, so this returns exactly when
            // the list is empty and there is nothing to clear. After logout the list is only
            // cleared here; no reload is started.
            if (adapter.getItemCount() == 0 && loadMode == LOAD_MODE_NONE) {
                return;
            }
            scrollPlayHelper.reset();
            adapter.clearItems();
            mRecyclerView.removeAllViews();
        }
    }

    @Override
    public void onDiscoverRefreshed(DiscoverV1 response, ErrorCode errorCode) {
        // The loading view is replaced on every outcome, success or failure.
        showContent();
        StatusBarUtils.fitStatusBar(getActivity(), mRootView);

        if (errorCode == ErrorCode.SUCCESS) {
            mErrorView.setVisibility(View.GONE);
            mRecyclerView.setHasMore(response.hasMore);
            if (response.feed != null && response.feed.size() > 0) {
                // A successful refresh replaces the whole list, and the first item becomes the
                // current item.
                adapter.setItems(response.feed);
                PdDetailV2 item = response.feed.get(0);
                RxBus.getInstance().postKeyed(100,
                        new CurrentPdEvent(item.id));
                if (guideDialog != null && getUserVisibleHint()) {
                    guideDialog.showGuide(getFragmentManager());
                }
            } else {
                // A successful response with a null or empty feed shows the empty state rather
                // than the error view.
                adapter.showEmpty();
            }
        } else {
            // On failure: a non-INIT load with an empty list shows the full error view; a retry
            // (INIT) or a list that already has items shows a toast. Both stop load-more.
            if (loadMode != LOAD_MODE_INIT && adapter.getItemCount() == 0) {
                mRecyclerView.setHasMore(false);

                mErrorView.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setHasMore(false);
                showToast(R.string.app_no_network);
            }
        }

        // Runs on every path, so events and trackPageStart can start loads again after any
        // response.
        this.loadMode = LOAD_MODE_NONE;
    }

    @Override
    public void onDiscoverLoadedMore(DiscoverV1 response, ErrorCode errorCode) {
        // The footer leaves its loading state first, before the result is checked.
        mRecyclerView.loadMoreComplete();

        if (errorCode == ErrorCode.SUCCESS && response != null) {
            mRecyclerView.setHasMore(response.hasMore);
            adapter.addItems(response.feed);
        } else {
            mRecyclerView.loadMoreError();
        }
    }

    @Override
    public void onFavoriteOperated(boolean isFavor, int position, ErrorCode errorCode) {
        // Cleared before the error check, so a failed request still allows the next tap.
        this.isFavorRequesting = false;

        // The position comes from the adapter and is mapped through getRealPosition before the
        // data lookup. Results for rows past the current count are dropped.
        if (errorCode != ErrorCode.SUCCESS || position >= adapter.getItemCount()) {
            return;
        }

        PdDetailV2 pdItem = adapter.getItem(mRecyclerView.getRealPosition(position));
        if (isFavor) {
            showToast(R.string.discover_collect_success);
            // The count is changed locally to match the new state, without fetching the item
            // again.
            pdItem.favorNum += 1;
        } else {
            showToast(R.string.discover_collect_cancel);
            pdItem.favorNum -= 1;
        }
        pdItem.isFavor = isFavor;
        // Passes 1 as the payload, so the row is rebound through the payload form of the bind
        // call.
        adapter.notifyItemChanged(position, 1);
        KSStat.onFavoriteClick("discover", pdItem.id, "", "", isFavor, pdItem.sExt);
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
        return "discover";
    }

    /**
     * Receives row actions from DiscoverVerticalProvider; assigned before any view is created
     * because it is a field initialiser.
     */
    private DiscoverVerticalProvider.DiscoverItemListener itemListener = new DiscoverVerticalProvider.DiscoverItemListener() {
        @Override
        public void onContentClick(String pdId, String title, String sExt) {
            KSStat.onPdTitleClick("discover", pdId, title, sExt);
            PdDetailActivity.start(getActivity(), pdId);
        }

        @Override
        public void onCollectClick(int position, String pdId, boolean isFavor) {
            if (!isFavorRequesting) {
                isFavorRequesting = true;
                // The 2 is passed unchanged as the type argument to presenter.favorite.
                loadFeedAfterLogin(pdId, position, 2, isFavor);
            }
        }

        @Override
        public void onShareClick(int position, String pdId, ShareV2 share, String sExt) {
            shareItem(position, pdId, share, sExt);
        }

        @Override
        public void onFeedbackClick(String pdTitle, String pdId, int reportType, String sExt) {
            HashMap<String, String> params = new HashMap<>();
            params.put("pdTitle", pdTitle);
            // A reportType of 1 opens the pd report; any other value opens the video report.
            if (reportType == 1) {
                ReportNavigator.openPdReport(getActivity(), params);
            } else {
                ReportNavigator.openVideoReport(getActivity(), params);
            }
            KSStat.onReportClick("discover", pdId, 2, sExt);
        }

    };

    private void refreshSearchHint() {
        ArrayMap<String, Object> searchBean = SearchHintHelper.getSearchHint(getContext());
        if (null != mTvSearch) {
            // The hint text and the is_search_query flag come from the same map; the flag is
            // stored as the view's tag.
            mTvSearch.setHint(searchBean.get("search_hint").toString());
            mTvSearch.setTag(searchBean.get("is_search_query"));
        }
    }

    /**
     * When logged in, the request goes to the presenter and onFavoriteOperated clears the flag
     * later. When logged out, no result will arrive, so the flag is cleared here and login starts;
     * the tap is not repeated after login.
     */
    public void loadFeedAfterLogin(String pdId, int position, int type, boolean isFavor) {
        if (AccountManager.getInstance().isLoggedIn()) {
            presenter.favorite(pdId, position, type, isFavor);
        } else {
            isFavorRequesting = false;
            AccountManager.getInstance().loginWithUsername();
        }
    }

    private class DiscoverVerticalPageListener implements
            PageScrollHelper.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // Negative positions and a repeated selection of the current page are ignored, so the
            // stat and event fire once per page change.
            if (position >= 0 && position != lastPosition) {
                PdDetailV2 pdDetail = adapter.getItem(position);
                if (pdDetail != null) {
                    KSStat.onDiscoverVerticalScroll(pdDetail.id, pdDetail.sExt);
                }
                lastPosition = position;
                RxBus.getInstance().postKeyed(100,
                        new PageSelectedEvent(position));
            }
        }
    }

    /**
     * position is used only in the success callback; ShareInfo gets the fixed value 2 as its
     * position.
     */
    public void shareItem(int position, String pdId, ShareV2 share, String sExt) {
        KSStat.onShareClick("discover", 2,
                pdId, "", sExt);

        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setPosition(2);
        shareInfo.setChannel(pdId);
        shareInfo.setShareId("discover");
        shareInfo.setPageTitle(sExt);
        ShareManager.getInstance().openShareMenu(getActivity(), share, false,
                shareInfo, null, new ShareManager.ShareCallback() {
                    @Override
                    public void onStart2() {

                    }

                    @Override
                    public void onSuccess(int type) {
                        // As with favorites, the raw position is bounds-checked, mapped with
                        // getRealPosition for the lookup, and the share count is raised locally.
                        if (position < adapter.getItemCount()) {
                            PdDetailV2 model = adapter.getItem(
                                    mRecyclerView.getRealPosition(position));
                            model.shareNum += 1;
                            adapter.notifyItemChanged(position, 1);
                        }
                    }

                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onCancel2() {

                    }
                }
                );
    }
}
