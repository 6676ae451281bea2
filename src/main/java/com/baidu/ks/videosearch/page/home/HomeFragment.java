/*
 * Builds and drives the home feed: a list with three header views (spotlight, topic row, feed
 * title) above a list of PdDetailV2 cards, plus an error view and a search bar that fades in as
 * the header scrolls away. Requests go through HomeDataPresenter, which reports back via
 * onHomeResult, onLoadMoreResult, onFavoriteResult and onThumbResult. The loadMode field is the
 * shared gate: it holds the current request kind and is reset to MODE_NONE when a home result
 * arrives, and the refresh, network, login and page-start paths act only while it is MODE_NONE.
 * RxBus events (tab reselect, network change, login change) and card actions from the provider's
 * ActionListener feed into the same load and update paths.
 */
package com.baidu.ks.videosearch.page.home;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.Flowable;

import com.baidu.ks.base.activity.BasePresenter;
import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.config.PreferenceKey;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.util.NetworkUtils;
import com.baidu.ks.util.ScreenUtils;
import com.baidu.ks.util.StatusBarUtils;
import com.baidu.ks.login.AccountManager;
import com.baidu.ks.network.ErrorCode;
import com.baidu.ks.network.HomePdLoadMoreV2;
import com.baidu.ks.network.HomeV2;
import com.baidu.ks.network.PdDetailV2;
import com.baidu.ks.network.ShareV2;
import com.baidu.ks.navigation.ReportNavigator;
import com.baidu.ks.rxbus.RxBus;
import com.baidu.ks.rxbus.Subscribe;
import com.baidu.ks.config.ConfigManager;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.MainTabEvent;
import com.baidu.ks.videosearch.page.NetWorkStateReceiver;
import com.baidu.ks.videosearch.page.common.base.BaseKsTitleFragment;
import com.baidu.ks.videosearch.page.common.guide.GuideDismissListener;
import com.baidu.ks.videosearch.page.common.helper.ImageLoaderHelper;
import com.baidu.ks.videosearch.page.common.prefetch.PagePrefetcher;
import com.baidu.ks.videosearch.page.common.prefetch.PdCacheManager;
import com.baidu.ks.videosearch.page.common.searchview.SearchHintHelper;
import com.baidu.ks.videosearch.page.common.searchview.SearchLayout;
import com.baidu.ks.videosearch.page.common.swipelayout.OnRefreshListener;
import com.baidu.ks.videosearch.page.common.swipelayout.SwipeToLoadLayout;
import com.baidu.ks.videosearch.page.home.pdlist.HomePDVerticalProvider;
import com.baidu.ks.videosearch.page.home.pdlist.PdListManager;
import com.baidu.ks.videosearch.page.home.pdlist.PdVideoAdapter;
import com.baidu.ks.videosearch.page.home.spotlight.SpotlightView;
import com.baidu.ks.videosearch.page.home.spotlight.anim.AnimView;
import com.baidu.ks.videosearch.page.home.topic.HomeHeadForTopic;
import com.baidu.ks.videosearch.page.pddetail.PdDetailActivity;
import com.baidu.ks.videosearch.page.share.ShareInfo;
import com.baidu.ks.videosearch.page.share.ShareManager;
import com.baidu.ks.videosearch.page.statistics.KSStat;
import com.baidu.ks.videosearch.page.web.WebViewUtils;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;
import com.baidu.ks.widget.recyclerview.adapter.ItemAdapter;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Instrumented
public class HomeFragment extends BaseKsTitleFragment
        implements OnRefreshListener, HomeResultListener, VSRecyclerView.LoadingListener {
    /**
     * Kinds of home request, stored in loadMode; MODE_NONE means no home request is in flight, and
     * only MODE_REFRESH is reported to statistics as a non-initial load.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_INITIAL = 1;
    private static final int MODE_RETRY = 2;
    private static final int MODE_NETWORK = 3;
    private static final int MODE_EMPTY = 4;
    private static final int MODE_REFRESH = 5;

    @BindView(R.id.swipe_to_load_layout)
    SwipeToLoadLayout swipeToLoadLayout;

    @BindView(R.id.swipe_target)
    VSRecyclerView mRecyclerView;

    @BindView(R.id.search_layout)
    SearchLayout mSearchLayout;

    @BindView(R.id.home_error_view)
    RelativeLayout mErrorView;

    @BindView(R.id.btn_reload)
    Button mErrorRefresh;

    private HomePdTracker pdTracker;

    private HomeGuideDialog guideDialog;

    private LinearLayoutManager layoutManager;

    private FeedAutoPlayListener autoPlayListener;

    private SpotlightView spotlightView;
    private HomeHeadForTopic topicHeadView;
    private TextView pdTitleView;

    private ItemAdapter<PdDetailV2> adapter;

    private RecyclerView.RecycledViewPool videoViewPool;
    private RecyclerView.RecycledViewPool pdViewPool;
    /**
     * Pixel height of the search bar, used as the auto-play edge offset and in the fade
     * arithmetic.
     */
    private int searchLayoutHeight;
    /**
     * Spotlight height plus the status bar height, so the spotlight header extends under a
     * translucent status bar.
     */
    private int headerHeight;
    /**
     * Sum of every dy seen while the feed has content; reset to 0 only on a jump to the top or on
     * logout, so a smooth scroll back brings it down through the onScrolled deltas.
     */
    private int scrollOffset;

    private int loadMode = MODE_NONE;

    private boolean hasInitialized;
    /**
     * Set when a favorite request is started from a card and cleared when its result arrives or a
     * login prompt replaces it, so repeated taps send only one request at a time.
     */
    private boolean collectPending;

    private HomeDataPresenter presenter = new HomeDataPresenter(this);

    /**
     * Hides the spotlight's guide view once the guide dialog closes; onHomeResult is what makes it
     * visible, when the GUIDE_SHOW_HOME config is "show".
     */
    private GuideDismissListener guideDismissListener = new GuideDismissListener() {
        @Override
        public void onShow() {
        }

        @Override
        public void onDismiss() {
            spotlightView.setGuideViewVisibility(false);
        }
    };

    @Override
    protected String getPageName() {
        return "home";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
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
    protected void createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in releaseResources, so the @Subscribe methods below
        // receive events for the fragment's whole lifetime.
        RxBus.getInstance().register(this);

        StatusBarUtils.fitStatusBar(getActivity(), mSearchLayout.getContentView());

        swipeToLoadLayout.setOnRefreshListener(this);
        searchLayoutHeight = GlobalConfig.application.getResources().getDimensionPixelSize(R.dimen.home_search_layout_height);

        setLoadingView(new HomeLoadingView(getActivity()));

        // Order matters: headers must exist before setupAdapter reads getHeadersCount, which then
        // counts the three headers, and the home loader binds the adapter that setupAdapter
        // creates.
        setupRecyclerView();
        setupHeaders();
        setupAdapter();
        setupRecycledPool();
        setupHomeLoader();
        setupGuideDialog();
        setupPdTracker();

        // hasInitialized is still false here, so load skips its network check and always shows the
        // loading view and sends the first request.
        load(MODE_INITIAL);
        hasInitialized = true;

        // An empty click subscription on the error view, so touches there are handled by the view
        // rather than passed on to the list beneath it.
        RxView.clicks(mErrorView).subscribe();

        mErrorRefresh.setOnClickListener(this::onRetryClick);
    }

    private void onRetryClick(final View view) {
        load(MODE_RETRY);
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingListener(this);
        // Load-more trigger value 3 is handed to the list; onLoadMore is called back when it
        // fires.
        mRecyclerView.setLoadMoreTrigger(3);
        mRecyclerView.addDividerDecoration(R.color.home_pdlist_item_decoration,
                DensityUtils.dp2px(GlobalConfig.application, 7.0F));
        autoPlayListener = new FeedAutoPlayListener();
        autoPlayListener.setEdgeOffset(searchLayoutHeight);
        mRecyclerView.addOnScrollListener(autoPlayListener);
        mRecyclerView.addOnScrollListener(scrollListener);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setMaxVelocityY(DensityUtils.dp2px(GlobalConfig.application, 3000.0F));
    }

    private void setupAdapter() {
        adapter = new ItemAdapter<>();
        mRecyclerView.setAdapter(adapter);

        BitmapDrawable icon = (BitmapDrawable) ContextCompat.getDrawable(getContext(), R.drawable.ic_pd_tip);
        Bitmap tipIcon = icon != null ? icon.getBitmap() : null;
        // The text size is computed in pixels from 5dp and passed to the provider with the tip
        // icon, which is null if the drawable is not a BitmapDrawable.
        int textSize = DensityUtils.dp2px(getContext(), 5.0F);
        HomePDVerticalProvider pdProvider = new HomePDVerticalProvider(videoViewPool, tipIcon, textSize,
                mRecyclerView.getHeadersCount());
        pdProvider.setListener(pdActionListener);
        adapter.register(pdProvider);
    }

    private void setupRecycledPool() {
        videoViewPool = new RecyclerView.RecycledViewPool();
        pdViewPool = mRecyclerView.getRecycledViewPool();
        // pdViewPool is the list's own pool; prefetched card holders are put into it later by
        // recycleCachedViews.
        pdViewPool.setMaxRecycledViews(PdCacheManager.getInstance().getPoolSize(), 10);
        mRecyclerView.setRecycledViewPool(pdViewPool);
    }

    private void setupHeaders() {
        headerHeight = getResources().getDimensionPixelSize(R.dimen.home_spotlight_height)
                + ScreenUtils.getStatusBarHeight(GlobalConfig.application);
        spotlightView = new SpotlightView(getActivity());
        spotlightView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                headerHeight));
        spotlightView.setOnAnimListener(new AnimView.AnimStateListener() {
            @Override
            public void onStart() {
                mSearchLayout.startTopActivityAnimation();
            }
        });

        mRecyclerView.addHeaderView(spotlightView);
        topicHeadView = new HomeHeadForTopic(getActivity());
        mRecyclerView.addHeaderView(topicHeadView);

        pdTitleView = new TextView(getActivity());
        pdTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
        pdTitleView.setPadding(DensityUtils.dp2px(GlobalConfig.application, 13.0F),
                DensityUtils.dp2px(GlobalConfig.application, 18.0F), 0, 0);
        pdTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        pdTitleView.setTextColor(ContextCompat.getColor(GlobalConfig.application, R.color.home_pdlist_title));
        mRecyclerView.addHeaderView(pdTitleView);
    }

    private void setupHomeLoader() {
        PdListManager.getInstance().bind(mRecyclerView, adapter);
        // A zero-delay timer moves card prefetching off the main thread; the result is then
        // observed on the main thread, where the prefetched holders are added to the pools. The
        // disposable is held by the presenter.
        presenter.addDisposable(Flowable.timer(0L, TimeUnit.MILLISECONDS)
                .map(tick -> prefetch(tick))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> recycleCachedViews(result)));
    }

    /**
     * Fills the card cache off the main thread; the returned empty string only carries the signal
     * to recycleCachedViews.
     */
    private String prefetch(final Long tick) throws Exception {
        PdCacheManager.getInstance().prefill(getActivity());
        return "";
    }

    /**
     * Runs on the main thread after prefetch; each cached card holder gets the shared video pool
     * before it goes into the card pool, so nested video lists reuse the same holders, and the
     * video holders are added to that shared pool.
     */
    private void recycleCachedViews(final String result) throws Exception {
        PagePrefetcher.getInstance().prefill(getActivity());
        List<HomePDVerticalProvider.HomePDHolder> pdHolders = PdCacheManager.getInstance().getHolders();
        if (pdHolders != null) {
            for (int index = 0; index < pdHolders.size(); index++) {
                HomePDVerticalProvider.HomePDHolder holder = pdHolders.get(index);
                holder.setRecycledPool(videoViewPool);
                pdViewPool.putRecycledView(holder);
            }
        }
        List<PdVideoAdapter.PagePlayViewHolder> playHolders = PagePrefetcher.getInstance()
                .getHolders();
        if (playHolders != null) {
            for (int index = 0; index < playHolders.size(); index++) {
                PdVideoAdapter.PagePlayViewHolder holder = playHolders.get(index);
                videoViewPool.putRecycledView(holder);
            }
        }
    }

    private void setupPdTracker() {
        pdTracker = new HomePdTracker();
        pdTracker.bind(mRecyclerView, layoutManager, adapter);
    }

    private void setupGuideDialog() {
        guideDialog = new HomeGuideDialog();
        guideDialog.setListener(guideDismissListener);
        guideDialog.attachRecyclerView(mRecyclerView);
    }

    /**
     * Sets the status bar style to match the search bar's current model, then either retries an
     * empty feed or shows the guide over existing content, both only when no request is in flight.
     */
    @Override
    public void trackPageStart() {
        super.trackPageStart();
        if (mSearchLayout != null) {
            if (mSearchLayout.getStatusBarModel() == SearchLayout.STATUS_BAR_LIGHT) {
                StatusBarUtils.setAlternateStatusBar(getActivity());
            } else {
                StatusBarUtils.setDefaultStatusBar(getActivity());
            }
        }
        // hasInitialized keeps this from firing before createContent has run its own first load.
        if (hasInitialized && adapter != null && adapter.getItemCount() == 0
                && loadMode == MODE_NONE) {
            load(MODE_EMPTY);
        } else if (adapter != null && adapter.getItemCount() > 0 && loadMode == MODE_NONE
                && guideDialog != null) {
            guideDialog.showGuide(getFragmentManager());
        }
    }

    @Override
    public void trackPause() {
        super.trackPause();
        if (pdTracker != null) {
            pdTracker.pause();
        }
    }

    @Override
    public void trackResume() {
        super.trackResume();
        if (pdTracker != null) {
            pdTracker.resume();
        }
    }

    @Override
    public void onResume() {
        XrayTraceInstrument.enterFragmentLifecycleMethod(this, "onResume");
        super.onResume();
        // A spotlight animation left running while the page was away is jumped to its end on
        // return.
        if (spotlightView.isAnimating()) {
            spotlightView.finishAnim();
        }
        XrayTraceInstrument.exitFragmentLifecycleMethod(this, "onResume");
    }

    @Override
    public void onDestroy() {
        XrayTraceInstrument.enterFragmentLifecycleMethod(this, "onDestroy");
        super.onDestroy();
        releaseResources();
        XrayTraceInstrument.exitFragmentLifecycleMethod(this, "onDestroy");
    }

    /**
     * Clears the shared card cache, video prefetcher, list binding and image cache held by
     * singletons, and drops the RxBus registration made in createContent.
     */
    private void releaseResources() {
        PdCacheManager.getInstance().release();
        PagePrefetcher.getInstance().clear();
        PdListManager.getInstance().unbind();
        ImageLoaderHelper.clearCache();
        RxBus.getInstance().unregister(this);
    }

    @Override
    protected BasePresenter createDelegate() {
        return presenter;
    }

    /************************************* notify data changeView *************************************************************/

    @Override
    public void onHomeResult(final HomeV2 home, final ErrorCode code) {
        // For any mode other than refresh, pull-to-refresh is re-enabled and the search bar is
        // reset to alpha 0, so it is transparent over the spotlight at the top of a new list.
        swipeToLoadLayout.setRefreshing(false);
        if (loadMode != MODE_REFRESH) {
            swipeToLoadLayout.setRefreshEnabled(true);
            mSearchLayout.applyScrollAlpha(getActivity(), -1, 0);
        }

        showContent();

        if (code == ErrorCode.SUCCESS) {
            mErrorView.setVisibility(View.GONE);
            // A non-null redPacket makes the search bar show its top activity using the packet's
            // jump URL.
            if (home.redPacket != null) {
                mSearchLayout.showTopActivity(home.redPacket.jumpUrl);
            }

            if ("show".equals(
                    ConfigManager.getInstance().getValue(PreferenceKey.GUIDE_SHOW_HOME))) {
                spotlightView.setGuideViewVisibility(true);
            }
            spotlightView.setData(home.spotlight);
            topicHeadView.setTopicValues(home.topicList);
            pdTitleView.setText(home.pdList.label);
            updateSearchHint(home.searchQuery);
            // setItems replaces the whole feed, so a refresh or reload drops any pages added by
            // load-more.
            adapter.setItems(home.pdList.list);
            mRecyclerView.setHasMore(home.pdList.hasMore);

            // The guide dialog is shown only when this fragment is the visible tab; otherwise
            // trackPageStart shows it later.
            if (guideDialog != null && getUserVisibleHint()) {
                guideDialog.showGuide(getFragmentManager());
            }
        } else {
            // A first, empty-state or network load that fails with no feed content shows the full
            // error view, makes the search bar opaque and disables pull-to-refresh; a failed retry
            // or a failure over existing content only shows a toast.
            if (loadMode != MODE_RETRY && !hasPdContent()) {
                mSearchLayout.applyScrollAlpha(getActivity(), -1, 255);
                swipeToLoadLayout.setRefreshEnabled(false);
                updateSearchHint("");
                mErrorView.setVisibility(View.VISIBLE);
            } else {
                if (loadMode == MODE_RETRY) {
                    // On a failed retry the error view is still showing, so the search bar is kept
                    // opaque over it.
                    mSearchLayout.applyScrollAlpha(getActivity(), -1, 255);
                }
                showToast(R.string.app_no_network);
            }
        }

        // Reset for every outcome; this reopens the MODE_NONE checks in onRefresh, trackPageStart,
        // netWorkStateChange and onLoginChange.
        loadMode = MODE_NONE;
    }

    @Override
    public void onLoadMoreResult(final HomePdLoadMoreV2 loadMore, final ErrorCode code) {
        // loadMoreComplete runs first, so the loading state ends on success and on error.
        mRecyclerView.loadMoreComplete();
        if (code == ErrorCode.SUCCESS) {
            // hasMore from each page decides whether the list keeps firing onLoadMore; new items
            // are appended after the existing ones.
            mRecyclerView.setHasMore(loadMore.hasMore);
            adapter.addItems(loadMore.list);
        } else {
            mRecyclerView.loadMoreError();
        }
    }

    /************************************* notify data changeView *************************************************************/

    @Subscribe
    public void refreshFromMainTab(final MainTabEvent event) {
        // Without a network the tab reselect only shows a toast; nothing is scrolled or refreshed.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showToast(R.string.app_no_network);
            return;
        }

        mSearchLayout.setVisibility(View.GONE);

        // Near the top (first visible position below 7) the list smooth-scrolls back, and
        // scrollOffset follows through the scroll deltas; from further down it jumps to 0, which
        // produces no deltas to track, so scrollOffset is reset by hand.
        if (layoutManager.findFirstVisibleItemPosition() < 7) {
            mRecyclerView.smoothScrollToPosition(0);
        } else {
            mRecyclerView.scrollToPosition(0);
            scrollOffset = 0;
        }

        autoPlayListener.release();
        // Starting the refresh indicator is expected to lead to onRefresh, which sends the
        // request.
        swipeToLoadLayout.setRefreshing(true);
    }

    @Subscribe
    public void netWorkStateChange(final NetWorkStateReceiver.NetState netState) {
        // Reloads only when connectivity returns while the feed is empty, idle and on screen, e.g.
        // after a failed first load in this tab.
        if (netState.isConnected() && loadMode == MODE_NONE && adapter.getItemCount() == 0
                && getUserVisibleHint()) {
            autoPlayListener.release();
            adapter.clearItems();
            mRecyclerView.removeAllViews();
            load(MODE_NETWORK);
        }
    }

    @Subscribe(key = 1000)
    public void onLoginChange() {
        // Acts only on logout with items showing and no request in flight: the feed is cleared,
        // the bar reset to transparent, and a refresh-mode request sent without the loading view.
        if (!AccountManager.getInstance().isLoggedIn() && loadMode == MODE_NONE
                && adapter.getItemCount() != 0) {
            adapter.clearItems();
            mRecyclerView.removeAllViews();
            mSearchLayout.applyScrollAlpha(getActivity(), -1, 0);
            scrollOffset = 0;
            autoPlayListener.release();
            requestLoad(MODE_REFRESH);
        }
    }

    /**
     * 下拉刷新监听事件
     */
    @Override
    public void onRefresh() {
        // A pull while another request is in flight is ignored, so loadMode is not overwritten.
        if (loadMode == MODE_NONE) {
            autoPlayListener.release();
            requestLoad(MODE_REFRESH);
        }
    }

    @Override
    public void onLoadMore() {
        presenter.loadMorePd();
    }

    @Override
    public void hideSearchLayout() {
        mSearchLayout.setVisibility(View.GONE);
    }

    @Override
    public void showSearchLayout() {
        if (mSearchLayout != null) {
            mSearchLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void restoreSearchLayout() {
        mSearchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the full loading view before the request; after initialization, with no network, it
     * shows a toast and sends nothing, leaving loadMode unchanged.
     */
    private void load(final int mode) {
        if (hasInitialized && !NetworkUtils.isNetworkAvailable(getActivity())) {
            showToast(R.string.app_no_network);
        } else {
            showLoading();
            requestLoad(mode);
        }
    }

    /**
     * loadMode is set before the request so every path that checks it sees the request as in
     * flight. MODE_REFRESH is reported as isInit false, all other modes as true.
     */
    private void requestLoad(final int mode) {
        loadMode = mode;
        boolean isInit = mode != MODE_REFRESH;
        KSStat.onPageRefresh("home", isInit);
        presenter.loadHome();
    }

    private void updateSearchHint(final String searchQuery) {
        // Saving first means the hint read back below reflects the query just received; an empty
        // query is saved too on the error path.
        SearchHintHelper.saveSearchHint(searchQuery);

        ArrayMap hintMap = SearchHintHelper.getSearchHint(getContext());
        mSearchLayout.setSearchLayoutHint(hintMap.get("search_hint").toString());
    }

    /**
     * Tracks scrolling only while all three kinds of content are present, fading the search bar in
     * and stopping the spotlight animation once it is nearly off screen.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
            if (!hasPdContent()) {
                return;
            }

            scrollOffset += dy;
            int searchLayoutHeight = getResources().getDimensionPixelSize(R.dimen.home_search_layout_height);

            // fade the search bar in while the header scrolls out beneath it
            if (headerHeight > searchLayoutHeight && scrollOffset > headerHeight - searchLayoutHeight) {
                // Alpha grows from 0 to 255 over the last searchLayoutHeight pixels of the header;
                // e.g. headerHeight 600 and bar 150 give threshold 450, an offset of 525 gives
                // (525-600+150)*255/150 = 127, and 600 or more is clamped to 255.
                int alpha = (scrollOffset - headerHeight + searchLayoutHeight) * 255 / searchLayoutHeight;
                alpha = alpha > 255 ? 255 : alpha;
                mSearchLayout.applyScrollAlpha(getActivity(), -1, alpha);
            } else {
                mSearchLayout.applyScrollAlpha(getActivity(), -1, 0);
            }

            Rect rect = new Rect();
            spotlightView.getGlobalVisibleRect(rect);

            if (rect.bottom - rect.top < 10) { //可见高度小于10,停止动画
                spotlightView.finishAnim();
            }
        }
    };

    /**
     * True only when the topic row has items, the spotlight has data and the adapter has at least
     * one card.
     */
    private boolean hasPdContent() {
        return topicHeadView.hasItems() && spotlightView.hasData() && adapter.getItemCount() != 0;
    }

    public void favoriteOperate(final String pdId, final int pageIdx, final int position, final boolean favor) {
        if (AccountManager.getInstance().isLoggedIn()) {
            presenter.favoriteOperate(pdId, position, pageIdx, favor);
        } else {
            // The pending flag is cleared because no request is sent; the user is sent to log in
            // instead.
            collectPending = false;
            AccountManager.getInstance().loginWithUsername();
        }
    }

    public void thumbPdItem(final String pdId, final int position, final boolean thumb,
                            final String recommendId) {
        // The list position is converted to an adapter index and checked against the item count,
        // so a stale position after the feed was replaced skips the local update.
        int index = mRecyclerView.getRealPosition(position);
        if (index < adapter.getItemCount()) {
            PdDetailV2 pdDetail = adapter.getItem(index);

            if (thumb) {
                // The count and flag are changed at once, before the request; onThumbResult
                // ignores the outcome, so they are not reverted on failure.
                pdDetail.thumbUpNum += 1;
            } else {
                pdDetail.thumbUpNum -= 1;
            }

            pdDetail.isThumbUp = thumb;
            // Payload 1 makes this a partial change, so the card can be rebound without a full
            // redraw.
            adapter.notifyItemChanged(index, 1);
            KSStat.onThumbUpClick("home", pdId, 2, "", thumb, recommendId);
        }

        presenter.thumbPd(pdId, thumb);
    }

    public void shareItem(final int position, final String pdId, final ShareV2 shareInfo, final String sExt) {
        KSStat.onShareClick("home", 2, pdId, "", sExt);
        ShareInfo shareBean = new ShareInfo();
        shareBean.setChannel(pdId);
        shareBean.setPosition(2);
        shareBean.setShareId("home");

        ShareManager.getInstance().openShareMenu(getActivity(), shareInfo, false, shareBean,
                null, new ShareManager.ShareCallback() {
                    @Override
                    public void onSuccess(final int error) {
                        // The share count is raised only after the share menu reports success,
                        // using the position captured when the menu opened.
                        int index = mRecyclerView.getRealPosition(position);
                        if (index < adapter.getItemCount()) {
                            adapter.getItem(index).shareNum += 1;
                            adapter.notifyItemChanged(index, 1);
                        }
                    }

                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onStart2() {
                    }

                    @Override
                    public void onCancel2() {
                    }
                });
    }

    @Override
    public void onFavoriteResult(final boolean favor, final int position, final ErrorCode error) {
        // Cleared first so a failed or out-of-range result still lets the user try again.
        collectPending = false;
        int index = mRecyclerView.getRealPosition(position);
        if (error != ErrorCode.SUCCESS || index >= adapter.getItemCount()) {
            return;
        }

        PdDetailV2 pdDetail = adapter.getItem(index);

        // Unlike thumbs, favorite counts and flag change only after the server confirms, each with
        // its own toast.
        if (favor) {
            showToast(R.string.home_pd_collect_success);
            pdDetail.favorNum += 1;
        } else {
            showToast(R.string.home_pd_collect_cancel);
            pdDetail.favorNum -= 1;
        }

        pdDetail.isFavor = favor;
        adapter.notifyItemChanged(index, 1);

        KSStat.onFavoriteClick("home", pdDetail.id, "", "", favor, pdDetail.sExt);
    }

    @Override
    public void onThumbResult(final boolean thumb, final ErrorCode code) {
        // do nothing.
    }

    private final HomePDVerticalProvider.ActionListener pdActionListener = new HomePDVerticalProvider.ActionListener() {
        @Override
        public void onContentClick(final String pdId, final String pdTitle, final String sExt) {
            KSStat.onPdTitleClick("home", pdId, pdTitle, sExt);
            PdDetailActivity.start(getActivity(), pdId);
        }

        @Override
        public void onThumb(final int position, final String pdId, final boolean thumb, final String sExt) {
            thumbPdItem(pdId, position, thumb, sExt);
        }

        @Override
        public void onCollect(final int position, final String pdId, final boolean favor) {
            // A collect tap while a favorite request is pending is dropped; 2 is passed as the
            // page index argument.
            if (!collectPending) {
                collectPending = true;
                favoriteOperate(pdId, 2, position, favor);
            }
        }

        @Override
        public void onShare(final int position, final String pdId, final ShareV2 shareInfo,
                                 final String sExt) {
            shareItem(position, pdId, shareInfo, sExt);
        }

        @Override
        public void onFeedback(final String pdId, final String pdTitle, final int type, final String sExt) {
            // Only the title is passed to the report page; type 1 opens one report page, every
            // other type the other report page.
            HashMap wrapper = new HashMap<>();
            wrapper.put("pdTitle", pdTitle);
            if (type == 1) {
                ReportNavigator.openReport(getActivity(), wrapper);
            } else {
                ReportNavigator.openOtherReport(getActivity(), wrapper);
            }
            KSStat.onReportClick("home", pdId, 2, sExt);
        }

        @Override
        public void onUpgrade(String pdId, String videoId, String upgradeUrl, String sExt) {
            KSStat.onServiceUpgradeClick("home", pdId, "", videoId, sExt);

            WebViewUtils.openWebPage(getActivity(), upgradeUrl);
        }

        @Override
        public void onOrigin(String pdId, String videoId, String title, String originUrl, String sExt) {
            KSStat.onOpenOriginWebClick("home", pdId, "", videoId, sExt);

            // The origin page opens with its title and the two flags given here, unlike the
            // upgrade page, which gets only the URL.
            WebViewUtils.openWebPage(getActivity(), originUrl, title, true, false);
        }
    };
}
